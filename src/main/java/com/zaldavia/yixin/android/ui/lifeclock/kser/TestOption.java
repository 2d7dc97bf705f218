/*
 * Represents one answer option of a test question, turning its signed RESULT text into an integer
 * score. It also has a list formatter used when questions are printed.
 */
package com.zaldavia.yixin.android.ui.lifeclock.kser;

import java.util.ArrayList;

public final class TestOption {
    public String result;
    public int score;
    public String content;

    public TestOption() {
        score = 0;
    }

    /**
     * Strips every plus and minus sign, parses the digits, then negates if any minus was present;
     * for example "+5" gives 5, "-3" gives -3, and non-numeric text logs a trace and gives 0.
     */
    public final int getScore() {
        int s = 0;
        if (result != null) {
            String mRes = new String(result);
            mRes = mRes.replace("+", "");
            mRes = mRes.replace("-", "");
            try {
                s = Integer.parseInt(mRes);
            } catch (NumberFormatException numberformatexception) {
                numberformatexception.printStackTrace();
            }
            if (result.contains("-"))
                s = 0 - s;
        }
        return s;
    }

    @Override
    public final String toString() {
        return (new StringBuffer("RESULT=")).append(result).append(", CONTENT=").append(content).toString();
    }

    /**
     * A null list gives "[null]"; null entries leave an empty slot, so a, null, b prints as
     * "[(a),,(b)]".
     */
    public static String formatList(ArrayList arraylist) {
        StringBuffer sb = new StringBuffer("[");
        if (arraylist == null)
            sb.append("null");
        else
            for (int i = 0; i < arraylist.size(); i++) {
                TestOption it = (TestOption) arraylist.get(i);
                if (it != null)
                    sb.append("(").append(it.toString()).append(")");
                if (i < arraylist.size() - 1)
                    sb.append(",");
            }

        sb.append("]");
        return sb.toString();
    }
}
