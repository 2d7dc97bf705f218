/*
 * Packs the given files as top-level entries, named by file name, into zipDest, copying in 1 KB
 * chunks. Any exception, including a ZipException when two files share a name, is printed and
 * stops the packing.
 */
package com.zaldavia.yixin.android.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	private static final String TAG = ZipUtils.class.getSimpleName();

	public static void zipFiles(File[] files, File zipDest) {
		ZipOutputStream zos = null;
		FileInputStream fis = null;
		byte[] bytes = new byte[1024];

		try {
			zos = new ZipOutputStream(new FileOutputStream(zipDest));
			for (int i = 0; i < files.length; i++) {
				fis = new FileInputStream(files[i]);
				zos.putNextEntry(new ZipEntry(files[i].getName()));
				int len = 0;
				while ((len = fis.read(bytes)) > 0) {
					zos.write(bytes, 0, len);
				}
				zos.closeEntry();
				fis.close();
			}

			zos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
