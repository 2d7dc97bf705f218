/*
 * Loads one test, a numbered CATEGORY element with its QUESTION and OPTION children, from a
 * bundled XML asset into a LifeTest holding TestQuestion and TestOption objects. Each public
 * loader opens its asset through the application context, hands the stream to parseTest and closes
 * the stream afterwards, returning null on a bad number or a read failure. parseTest walks the
 * tags with a pull parser. The matching CATEGORY start tag creates the LifeTest, each later
 * QUESTION is appended to its questions list, and each OPTION is attached to the most recently
 * added question, so options must follow their question in the file. Parsing stops at that
 * category's end tag.
 */
package com.zaldavia.yixin.android.ui.lifeclock.kser;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LifeTest {
    private static final String TAG = LifeTest.class.getName();
    /**
     * Stays -1 unless a matching category's NUMBER attribute fills it.
     */
    public int number = -1;
    public String testArea = null;
    /**
     * Raw list of TestQuestion in document order; parseCategory sets it to an empty list.
     */
    public ArrayList questions = null;

    @Override
    public String toString() {
        return (new StringBuffer("NUMBER=")).append(number).append(", TESTAREA=").append(testArea).append(", QUESTION=")
                .append(TestQuestion.formatList(questions)).toString();
    }

    /**
     * Accepts category numbers 1 to 8; for example 0 or 9 logs an error and returns null without
     * opening the asset.
     */
    public static LifeTest loadLifeTest(int number) {
        LifeTest test = null;
        if (number <= 0 || number > 8) {
            DebugLog.error(TAG, (new StringBuilder("error id : ")).append(number).toString());
            return test;
        }
        InputStream inputStream = null;
        try {
            inputStream = AppContext.context.getAssets().open("static_data/lifetime_test.xml");
            test = parseTest(number, inputStream);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    // Close failures are ignored so they cannot replace an already parsed result.
                    inputStream.close();
                } catch (Exception exception) {
                }
            }
        }
        return test;
    }

    /**
     * Same flow as loadLifeTest, but reads a different asset and accepts only numbers 1 to 3.
     */
    public static LifeTest loadHealthTest(int number) {
        LifeTest test = null;
        if (number <= 0 || number > 3) {
            DebugLog.error(TAG, (new StringBuilder("error id : ")).append(number).toString());
            return test;
        }
        InputStream inputStream = null;
        try {
            inputStream = AppContext.context.getAssets().open("static_data/health_test.xml");
            test = parseTest(number, inputStream);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exception) {
                }
            }
        }
        return test;
    }

    /**
     * Always reads category 1 of its asset, so it needs no range check.
     */
    public static LifeTest loadKserverQuestions() {
        LifeTest serverTest = null;
        InputStream inputStream = null;
        try {
            inputStream = AppContext.context.getAssets().open("static_data/kserver_question.xml");
            serverTest = parseTest(1, inputStream);
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception exception) {
                }
            }
        }
        return serverTest;
    }

    private static LifeTest parseTest(int targetCategoryNumber, InputStream is) {
        LifeTest test = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(is, "utf-8");
            boolean isFindCategory = false;
            boolean isCategoryOver = false;
            // The parser starts at START_DOCUMENT, which neither case handles, so the first
            // nextTag call moves it to the root element.
            int eventType = parser.getEventType();
            // The values 1, 2 and 3 are XmlPullParser's END_DOCUMENT, START_TAG and END_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        if (isCategoryTag(parser)) {
                            // NUMBER is parsed for every category, matching or not; a missing or
                            // non-numeric value throws and ends parsing through the catch below,
                            // returning whatever was built so far.
                            int category_number = Integer.parseInt(parser.getAttributeValue(null, "NUMBER"));
                            if (category_number == targetCategoryNumber) {
                                isFindCategory = true;
                                test = parseCategory(parser);
                            }
                        } else if (isFindCategory) {
                            boolean isQuestion = parser.getName().equals("QUESTION");
                            if (isQuestion) {
                                TestQuestion question = parseQuestion(parser);
                                if (test.questions == null)
                                    test.questions = new ArrayList();
                                test.questions.add(question);
                            } else {
                                boolean isOption = parser.getName().equals("OPTION");
                                if (isOption) {
                                    TestOption option = parseOption(parser);
                                    // An option goes to the last question added, so each OPTION
                                    // belongs to the QUESTION before it.
                                    int size = test.questions.size();
                                    ((TestQuestion) test.questions.get(size - 1)).options.add(option);
                                }
                            }
                        }
                        break;
                    case 3:
                        if (isFindCategory) {
                            boolean isTagEnd = isCategoryTag(parser);
                            if (isTagEnd) {
                                isFindCategory = false;
                                isCategoryOver = true;
                            }
                        }
                        break;
                }
                // Leaving right after the matching category's end tag means later categories are
                // never read.
                if (isCategoryOver)
                    break;
                // nextTag throws on non-whitespace text between tags, which the catches below turn
                // into an early return of the partial result.
                eventType = parser.nextTag();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no CATEGORY matched the target number.
        return test;
    }

    private static boolean isCategoryTag(XmlPullParser parser) {
        return parser.getName().equals("CATEGORY");
    }

    /**
     * Builds the LifeTest from the current CATEGORY start tag's NUMBER and TESTAREA attributes; a
     * bad NUMBER is caught here and gives null.
     */
    private static LifeTest parseCategory(XmlPullParser parser) {
        LifeTest test = null;
        try {
            boolean isConfigItem = parser.getName().equals("CATEGORY");
            if (isConfigItem) {
                test = new LifeTest();
                test.number = Integer.parseInt(parser.getAttributeValue(null, "NUMBER"));
                test.testArea = parser.getAttributeValue(null, "TESTAREA");
                test.questions = new ArrayList();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return test;
    }

    /**
     * Reads TITLE and DESCRIPTION from the current QUESTION tag and starts an empty options list
     * for parseTest to fill.
     */
    private static TestQuestion parseQuestion(XmlPullParser parser) {
        TestQuestion question = null;
        try {
            boolean isConfigItem = parser.getName().equals("QUESTION");
            if (isConfigItem) {
                question = new TestQuestion();
                question.title = parser.getAttributeValue(null, "TITLE");
                question.description = parser.getAttributeValue(null, "DESCRIPTION");
                question.options = new ArrayList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return question;
    }

    private static TestOption parseOption(XmlPullParser parser) {
        TestOption option = null;
        try {
            boolean isConfigItem = parser.getName().equals("OPTION");
            if (isConfigItem) {
                option = new TestOption();
                option.result = parser.getAttributeValue(null, "RESULT");
                option.content = parser.getAttributeValue(null, "CONTENT");
                // The score is derived from RESULT right away, so later changes to result do not
                // update it.
                option.score = option.getScore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return option;
    }

}
