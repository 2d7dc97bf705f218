package com.zaldavia.yixin.android.ui.widget.record;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 此类描述的是：录音空间估计测试
 */
final class RecordSpaceEstimator {
	/**
	 * Status set when the volume allows at least as many seconds as the file
	 * size limit.
	 */
    public static final int STATUS_LOW_STORAGE = 1;

    /**
     * Status set when no target file is configured, or when the volume runs
     * out before the file size limit.
     */
    public static final int STATUS_LOW_STORAGE_FILE_LIMIT = 2;

 // Result variables.
    private int status;

    // Inputs
    private File file;
    private long maxBytes;

    // Internal state.
    private File storageDir;
    private int bytesPerSecond;
    private long availableSinceMs;
    private long sizeSinceMs;
    private long lastAvailableBlocks;
    private long lastFileLength;

	/**
	 * Constructs a new estimator that will check the amount of free space in
	 * {@link Environment#getExternalStorageDirectory()}.
	 */
	public RecordSpaceEstimator() {
		status = 0;
		storageDir = Environment.getExternalStorageDirectory();
		
	}

	/**
	 * Sets a target file to check periodically and a byte limit.
	 * 
	 * @param file
	 *            the file to periodically check
	 * @param maxBytes
	 *            the size limit for {@code file}
	 */
	public void configure(File file, long maxBytes) {
		this.file = file;
		this.maxBytes = maxBytes;
		this.sizeSinceMs = -1;
	}

	/**
	 * Estimates the number of seconds left to record to the destination volume
	 * and the size limit, and sets the {@link #getStatus()} accordingly. Call
	 * this periodically.
	 * 
	 * @return remaining seconds left on the volume or size limit, whichever is
	 *         lower
	 */
	public long estimateRemainingSeconds() {
		final StatFs storageStats = new StatFs(storageDir.getAbsolutePath());
		long availableBlocks = storageStats.getAvailableBlocks();
		long blockSize = storageStats.getBlockSize();

		// Subtract the seconds elapsed since the available block count last
		// changed from the seconds the free space allows.
		long elapsedSeconds;
		long now = System.currentTimeMillis();
		// The counter restarts whenever the free block count changes, since the new count already
		// reflects the data written.
		if (availableSinceMs == -1 || availableBlocks != lastAvailableBlocks) {
			availableSinceMs = now;
			lastAvailableBlocks = availableBlocks;
		}
		elapsedSeconds = (now - availableSinceMs) / 1000;
		// Free bytes divided by bytes per second, minus seconds since the count last changed.
		// Example: 1000 blocks of 4096 bytes at 737 B/s gives 5557 s. setBitRate must be called
		// first.
		long remainingSeconds = lastAvailableBlocks * blockSize / bytesPerSecond - elapsedSeconds;
		// Without a target file, only the volume counts.
		if (file == null) {
			status = STATUS_LOW_STORAGE_FILE_LIMIT;
		} else {
			file = new File(file.getAbsolutePath());
			long fileSizeBytes = file.length();
			if (sizeSinceMs == -1 || fileSizeBytes != lastFileLength) {
				sizeSinceMs = now;
				lastFileLength = fileSizeBytes;
			}
			// Example: limit 100000 bytes, file 26300 bytes, 737 B/s gives 100 s, minus seconds
			// since the length last changed.
			long maxBytesSeconds = (maxBytes - fileSizeBytes) / bytesPerSecond - ((now - sizeSinceMs) / 1000);
			// One extra second is taken off the file-limit estimate.
			maxBytesSeconds--;
			// The status tells whether the volume or the file limit is the tighter bound.
			status = remainingSeconds >= maxBytesSeconds ? STATUS_LOW_STORAGE : STATUS_LOW_STORAGE_FILE_LIMIT;
			remainingSeconds = Math.min(remainingSeconds, maxBytesSeconds);
		}
		return remainingSeconds;
	}

	/**
	 * Returns the current status of the estimator.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Sets the current number of bits per second (bps). Will be used to
	 * estimate remaining seconds.
	 * 
	 * @param bps
	 *            bits per second
	 */
	public void setBitRate(int bps) {
		// Integer division: 5900 bps gives 737 bytes per second. Below 8 bps this gives 0.
		bytesPerSecond = bps / 8;
	}
}
