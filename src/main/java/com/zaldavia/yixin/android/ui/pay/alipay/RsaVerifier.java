/*
 * Checks a SHA1-with-RSA signature over the UTF-8 bytes of content. The public key is
 * Base64-encoded X.509 data and the signature is Base64 text, and both are decoded with the local
 * decoder. Any exception during key parsing or verification is printed and yields false instead of
 * propagating.
 */
package com.zaldavia.yixin.android.ui.pay.alipay;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public final class RsaVerifier {

	public static boolean verify(String content, String sign, String publicKey) {
		try {
			KeyFactory shaFactory=KeyFactory.getInstance("RSA");
			byte[] shaKey = Base64.decode(publicKey);
			PublicKey shaPK = shaFactory.generatePublic(new X509EncodedKeySpec(shaKey));
			
			Signature shaSignature = Signature.getInstance("SHA1WithRSA");
			shaSignature.initVerify(shaPK);
			shaSignature.update(content.getBytes("utf-8"));
			
			DebugLog.info("Result", "content :   " + content);
			DebugLog.info("Result", "sign:   " + sign);
			
			boolean bverify = shaSignature.verify(Base64.decode(sign));
			DebugLog.info("Result", "bverify = " + bverify);
			return bverify;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}
}
