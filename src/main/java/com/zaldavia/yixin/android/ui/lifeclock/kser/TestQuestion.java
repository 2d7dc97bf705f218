/*
 * One test question with its title, description and TestOption list, filled by LifeTest's parser,
 * plus a list formatter used by LifeTest.toString.
 */
package com.zaldavia.yixin.android.ui.lifeclock.kser;

import java.util.ArrayList;

public final class TestQuestion {
    public String title;
    public String description;
    /**
     * Raw list of TestOption; parseQuestion starts it empty and LifeTest appends options in file
     * order.
     */
    public ArrayList options;

    public TestQuestion() {
    }

    @Override
    public final String toString() {
        return (new StringBuffer("TITLE=")).append(title).append(", DESCRIPTION=").append(description).append(", OPTION=")
                .append(TestOption.formatList(options)).toString();
    }

    /**
     * A null list gives "[null]"; null entries still get commas, leaving empty slots between them.
     */
    public static String formatList(ArrayList arraylist) {
        StringBuffer sb = new StringBuffer("[");
        if (arraylist == null)
            sb.append("null");
        else
            for (int i = 0; i < arraylist.size(); i++) {
                TestQuestion it = (TestQuestion) arraylist.get(i);
                if (it != null)
                    sb.append("(").append(it.toString()).append(")");
                if (i < arraylist.size() - 1)
                    sb.append(",");
            }

        sb.append("]");
        return sb.toString();
    }
}
