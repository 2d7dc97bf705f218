package com.zaldavia.yixin.android.utility;

/**
 * Formatter of the doctor details' service text; the screen only makes one, it has no members of
 * its own.
 */
public final class TextFormatter {
}
