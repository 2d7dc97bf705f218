/*
 * Decodes standard Base64 text into bytes, or returns null when the input is malformed. A static
 * table maps each ASCII character to its 6-bit value. decode strips whitespace, requires a length
 * that is a multiple of four, and unpacks each full group of four characters into three bytes. '='
 * padding is accepted only in the final group, where the output is trimmed to one or two bytes.
 */
package com.zaldavia.yixin.android.ui.pay.alipay;

/**
 * Base64 decoder.
 */
public final class Base64 {
	/** Character array used in Base64 conversions */
	private static final char[] ENCODE_TABLE = new char[] { 
		'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
		'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P',
		'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X',
		'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 
		'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n',
		'o', 'p', 'q', 'r', 's', 't', 'u', 'v',
		'w', 'x', 'y', 'z', '0', '1', '2', '3',
		'4', '5', '6', '7', '8', '9', '+', '/'
	};


	/**
	 * Indexed by character code; 0xff marks every character outside the alphabet, including '=',
	 * so the table doubles as the validity check.
	 */
	private static final byte[] DECODE_TABLE;
	static {
		DECODE_TABLE = new byte[128];
		for (int i = 0; i < 128; i++) 
			DECODE_TABLE[i] = (byte) 0xff;
		for (int i = 'Z'; i >= 'A'; i--)
			DECODE_TABLE[i] = (byte) (i - 'A');
		for (int i = 'z'; i >= 'a'; i--)
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		for (int i = '9'; i >= '0'; i--)
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}

	/**
	 * 判断字节是否为base64填充符
	 */
	private static boolean isPadding(char c) {
		return c == '=';
	}

	/**
	 * 判断字节是否为base64字符
	 */
    private static boolean isBase64Char(char c) {
    	// Testing c < 128 first keeps the lookup in bounds for non-ASCII characters.
    	return (c < 128) && DECODE_TABLE[c] != (byte) 0xff;
    }

    /**
     * 将已进行base64编码字符串还原为原字节
     * @param base64Str base64编码的字符串
     * @return 解码后的字节数组，格式不合法时返回null
     */
	public static byte[] decode(String base64Str) {
		if (base64Str == null)
			return null;
		
		char[] text = base64Str.toCharArray();
		//将数组中的制表符，空格，回车，换行去除掉，len为去除后的长度
		int len = 0;
		if(text != null)
		{
			for (char c: text) {
				if (c != 0x0d && c != 0x0a && c != 0x20 && c != 0x09) {
					// Compacts the array in place; characters past len are stale and never read.
					text[len++] = c;
				}
			}
		}
		
		//若字符串的字节数除以4的余数不为0，则不能进行解码。
		if (len % 4 != 0) {
			return null;    
		}
		
		//获取4字节组的个数
		int quads = len / 4;
		if (quads == 0) {
			// Empty or whitespace-only input gives an empty array, not null.
			return new byte[0];
		}
		
		byte[] result = new byte[quads * 3];
		byte k1, k2, k3, k4;
		char c1, c2, c3, c4;
		int cc = 0;
		int delta = 0;
		int ix;
		// 除最后一组外，每组4个字符都必须是base64字符
		for (ix = 0; ix < quads - 1; ix++) {
			c1 = text[cc++];
			c2 = text[cc++];
			c3 = text[cc++];
			c4 = text[cc++];
			if (!isBase64Char(c1) ||
					!isBase64Char(c2) ||
					!isBase64Char(c3) ||
					!isBase64Char(c4)) {
				return null;// if found "no-base64" character.
			}
			k1 = DECODE_TABLE[c1];
			k2 = DECODE_TABLE[c2];
			k3 = DECODE_TABLE[c3];
			k4 = DECODE_TABLE[c4];
			// The four 6-bit values fill 24 bits, split into three bytes from the high end.
			result[delta++] = (byte) ((k1 << 2) | (k2 >> 4));
			result[delta++] = (byte) (((k2 & 0x0f) << 4) | ((k3 >> 2) & 0x0f));
			result[delta++] = (byte) ((k3 << 6) | k4);
		}
		
		// 最后一组，可能含有填充符
		c1 = text[cc++];
		if (!isBase64Char(c1)) {
			return null;
		}
		c2 = text[cc++];
		if (!isBase64Char(c2)) {
			return null;
		}
		k1 = DECODE_TABLE[c1];
		k2 = DECODE_TABLE[c2];
		c3 = text[cc++];
		c4 = text[cc];
		if (isBase64Char(c3) && isBase64Char(c4)) {
			k3 = DECODE_TABLE[c3];
			k4 = DECODE_TABLE[c4];
			result[delta++] = (byte) ((k1 << 2) | (k2 >> 4));
			result[delta++] = (byte) (((k2 & 0x0f) << 4) | ((k3 >> 2) & 0x0f));
			result[delta] = (byte) (k4 | (k3 << 6));
			return result;
		}
		if (isPadding(c3) && isPadding(c4)) {
			// With one data byte, the low four bits of k2 lie outside it and must be zero.
			if ((k2 & 0x0f) != 0) {
				// invalid base64 code.
				return null;
			}
			byte[] tmp = new byte[ix * 3 + 1];
			System.arraycopy(result, 0, tmp, 0, ix * 3);
			tmp[delta] = (byte) ((k1 << 2) | (k2 >> 4));
			return tmp;
		}
		if (!isPadding(c3) && isPadding(c4)) {
			k3 = DECODE_TABLE[c3];
			// Example: "TWE=" gives k1=19, k2=22, k3=4; the bytes are 76|1=77 and 96|1=97, and
			// k3&3 is 0, so two bytes are returned.
			if ((k3 & 3) != 0) {
				// invalid base64 code.
				return null;
			}
			byte[] tmp = new byte[ix * 3 + 2];
			System.arraycopy(result, 0, tmp, 0, ix * 3);
			tmp[delta] = (byte) ((k1 << 2) | (k2 >> 4));
			tmp[delta + 1] = (byte) (((k2 & 0x0f) << 4) | ((k3 >> 2) & 0x0f));
			return tmp;
		}
		
		// Any other ending, such as '=' followed by a data character, is rejected.
		return null;
	}

}
