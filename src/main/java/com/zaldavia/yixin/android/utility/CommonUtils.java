/*
 * Static helpers used across the app for string joining and filtering, for validating phone
 * numbers, codes, passwords, e-mail addresses and URLs, for turning hyphen-separated region and
 * hospital codes into place names, for list comparison, count formatting, toasts and a click
 * throttle. The region helpers split their input on '-' and need an exact part count: four for
 * district-hospital strings and three for region codes. They open a RegionDatabase on
 * AppContext.context for the name lookups and close it afterwards. Every toast helper goes through
 * showCustomToast, which reuses one static Toast. That Toast and lastActionTime, used by
 * isWithinInterval, are the only state shared between calls.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.system.NetworkDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的工具方法。
 */
public class CommonUtils {

    /**
     * Time in milliseconds of the last call that isWithinInterval let through. It starts at 0, so
     * the first call in a process is never throttled, and every caller shares it.
     */
    private static long lastActionTime;

    private static final String logTag = CommonUtils.class.getSimpleName();

    /**
     * Builds the cache path for a user's avatar, '<uid>.imgj' or '<uid>_thumb.imgj', inside
     * AppStoragePaths.avatarDir; for example uid 42 with bThumb true gives '42_thumb.imgj'. The
     * name is appended to the directory string with no separator, so avatarDir must already end
     * with one.
     */
    public static File getImageCacheFile(long uid, boolean bThumb) {

        // 使用.imgj扩展名
        String filename = bThumb ? String.format("%s_thumb", uid) : String.format("%s", uid);
        File dir = new File(AppStoragePaths.avatarDir);

        // Creates the directory tree on first use. If it cannot be created, the caller gets null
        // and must check for it.
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return null;
            }
        }
        File pFile = new File(String.format("%s%s%s", AppStoragePaths.avatarDir, filename,
                ".imgj"));
        // Removing the old file lets the caller write a fresh image at this path. The boolean
        // returned by delete() is not checked.
        if (pFile.exists()) {
            // 存在则删除
            pFile.delete();
        }

        return pFile;
    }

    /**
     * The text without leading and trailing blanks; null stays null.
     */
    public static String trimString(String text) {
        return text == null ? null : text.trim();
    }

    /**
     * Appends the delimiter after every element and then cuts the last one off, so [a, b] with ','
     * becomes 'a,b,' and then 'a,b'. A null or empty list gives null, and a null element is
     * written as 'null'. A null delimiter throws when its length is taken.
     */
    public static String joinList(List<String> fields, String delimiter) {
        if (fields == null || fields.size() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String field : fields) {
            sb.append(field).append(delimiter);
        }

        sb = sb.delete(sb.length() - delimiter.length(), sb.length());
        return sb.toString();
    }

    /**
     * Array form of joinList, with the same trailing-delimiter trim and the same null result for a
     * null or empty array.
     */
    public static String joinArray(String[] fields, String delimiter) {
        if (fields == null || fields.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (String field : fields) {
            sb.append(field).append(delimiter);
        }

        sb = sb.delete(sb.length() - delimiter.length(), sb.length());
        return sb.toString();
    }

    /**
     * Produces num question marks separated by commas, so 3 gives '?,?,?'. Zero gives null, and a
     * negative num throws NegativeArraySizeException when the array is allocated.
     */
    public static String buildPlaceholders(int num) {
        char[] placeholders = new char[num];
        Arrays.fill(placeholders, '?');
        if (placeholders.length == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        for (char placeholder : placeholders) {
            sb.append(placeholder).append(",");
        }

        sb = sb.delete(sb.length() - ",".length(), sb.length());
        return sb.toString();
    }

    /**
     * 只允许字母、数字、中文
     */
    public static String filterAlphanumeric(String orig) {
        String res = "";
        try {
            Pattern pattern = Pattern.compile("^[0-9A-Za-z\u4e00-\u9fa5]{0,}");

            // matches() needs the whole string to fit the character class. A single character
            // outside it empties the whole result rather than being stripped. A null input throws
            // inside the try, and the method then returns the empty string.
            if (pattern.matcher(orig).matches()) {
                res = orig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 只允许汉字、数字、字母以及空格、换行和 ，。！？（）：；“”‘’《》#*@、. 等符号
     */

    public static String filterText(String orig) {
        String res = "";
        try {
            Pattern pattern = Pattern
                    .compile("^[0-9A-Za-z\u4e00-\u9fa5 \n ，。！？（）：；“”‘’《》#*@、.]{0,}");

            // Uses the same whole-string rule as filterAlphanumeric: the input comes back
            // unchanged only when every character is in the allowed set; otherwise the result is
            // empty.
            if (pattern.matcher(orig).matches()) {
                res = orig;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Accepts exactly 11 digits, where the first is 1 and the second is one of 0, 3, 4, 5, 7 or 8.
     * Separators or a country prefix make the check fail, so raw input needs normalizePhone first.
     */
    public static boolean isMobileNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false; 
        }
        String telRegex = "^1[034578][0-9]{9}$";
        return mobiles.matches(telRegex);
    }

    /**
     * True only for exactly six digits 0-9. Unlike isNonEmptySixDigitCode, it calls matches
     * directly, so a null code throws NullPointerException.
     */
    public static boolean isSixDigitCode(String code) {
        return code.matches("^[0-9]{6}$");
    }

    /**
     * 去掉分隔符和号码前缀后返回手机号码，不是手机号码格式时返回null
     */
    public static String normalizePhone(String mobile) {
        // 先去掉所有-和空格
        mobile = mobile.replace("-", "");
        mobile = mobile.replace(" ", "");

        // The length test runs on the separator-free text before any prefix is cut, so it counts
        // prefix characters too. A null mobile has already thrown at the first replace.
        if (mobile.length() < 11) {
            // 少于 11 位那就肯定不是合法手机号码了
            return null;
        }

        // The else-if chain removes only the first prefix that matches. For example '+86' followed
        // by 11 digits, 14 characters in all, becomes the bare 11 digits, while a number carrying
        // two prefixes keeps the second one and fails the final check.
        if (mobile.startsWith("0086")) {
            mobile = mobile.substring(4);
        }
        else if (mobile.startsWith("+86")) {
            mobile = mobile.substring(3);
        }
        else if (mobile.startsWith("17911")) {
            mobile = mobile.substring(5);
        }
        else if (mobile.startsWith("17951")) {
            mobile = mobile.substring(5);
        }
        else if (mobile.startsWith("17909")) {
            mobile = mobile.substring(5);
        }

        // 检查是否为手机号码格式
        String telRegex = "^1[034578][0-9]{9}$";
        // The final check uses the same pattern as isMobileNumber, so any result that is not null
        // also passes that method.
        if (!mobile.matches(telRegex)) {
            return null;
        }

        return mobile;
    }

    /**
     * Length counts UTF-16 code units, so a character outside the Basic Multilingual Plane counts
     * as two toward the limit of 20.
     */
    public static boolean isShortText(String text) {
        return !TextUtils.isEmpty(text) && text.length() <= 20;
    }

    /*
     * 检查密码有效性
     */
    public static boolean isValidPassword(String pwd) {
        // Needs 8 to 20 characters, both bounds inclusive, made of ASCII letters and digits only.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 8 && pwd.length() <= 20
                && pwd.matches("^[0-9a-zA-Z]*$");
    }

    /**
     * Null-safe form of isSixDigitCode: a null or empty code gives false instead of throwing.
     */
    public static boolean isNonEmptySixDigitCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^[0-9]{6}$");
    }

    public static boolean isValidEmail(String email) {
        // The local part is letters and digits, and may have '_', '.' or '-' inside but not at
        // either end. The domain is one or more labels, each followed by a dot, ending in any
        // two-letter suffix or one of the listed three-letter ones. The 50-character cap is
        // checked only after the regex passes.
        return !TextUtils.isEmpty(email)
                && email.matches("^(([0-9a-zA-Z]+)|([0-9a-zA-Z]+[_.0-9a-zA-Z-]*[0-9a-zA-Z]+))"
                        + "@([a-zA-Z0-9-]+[.])+([a-zA-Z]{2}|net|NET"
                        + "|com|COM|gov|GOV|mil|MIL|org|ORG|edu|EDU|int|INT)$") && email.length() <= 50;
    }

    public static boolean isValidUrl(String url) {
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return false;
        }

        String urlRegex = "(http|https)://((\\w)*|([0-9]*)|([-|_])*)+([\\.|/]((\\w)*|([0-9]*)|([-|_])*))+";
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher matcher = pattern.matcher(url);
        // find() needs only some part of the string to match, so text after a matching URL does
        // not make the check fail.
        return matcher.find();
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px. Negative results are truncated toward
        // zero after the 0.5 is added.
        return (int) (dp * scale + 0.5f);
    }

    public static String joinWithSpace(String... args) {
        if (args.length == 0) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < args.length; i++) {
            // Every argument, the last included, is followed by one space, so ('a', 'b') gives 'a
            // b '. A null element is written as 'null'.
            buf.append(args[i]).append(" ");
        }

        return buf.toString();
    }

    /**
     * 数据格式：{省代码}-{市代码}-{区县代码}-{医院名称}
     * 
     * @param data
     * @return 包含district和hospital的Map
     */
    public static Map parseDistrictHospital(String data) {

        // Returns a raw Map with the keys 'district' and 'hospital'. 'district' holds the names
        // from formatDistrict and 'hospital' the fourth part, both '' when the part count is
        // wrong. An empty or null input returns a map with no keys at all, so callers must handle
        // a missing key.
        String district = null;
        String hospital = null;
        Map map = new HashMap();
        if (TextUtils.isEmpty(data)) {
            return map;
        }

        district = formatDistrict(data);
        String[] arr = data.split("-");
        // A hospital name that contains '-' gives more than four parts and lands in the else
        // branch. So does a string ending in '-', because split drops trailing empty parts.
        if (arr != null && arr.length == 4) {
            RegionDatabase db = new RegionDatabase(AppContext.context);
            db.close();
            hospital = arr[3];
            map.put("district", district);
            map.put("hospital", hospital);
        }
        else {
            map.put("district", "");
            map.put("hospital", "");
        }

        return map;
    }

    /**
     * Same four-part parsing as parseDistrictHospital, but it returns one string: the district
     * names and the hospital joined by a tab, or '' for empty input or the wrong part count.
     */
    public static String formatDistrictHospital(String data) {
        String strResult = "";
        String district = null;
        String hospital = null;

        if (TextUtils.isEmpty(data)) {
            return strResult;
        }

        district = formatDistrict(data);
        String[] arr = data.split("-");
        if (arr != null && arr.length == 4) {
            RegionDatabase db = new RegionDatabase(AppContext.context);
            db.close();
            hospital = arr[3];

            strResult = district + "\t" + hospital;
        }
        else {
            strResult = "";
        }

        return strResult;

    }

    /**
     * Turns '{province}-{city}-{county}-{hospital}' into place names joined together, each looked
     * up in RegionDatabase by its code. The hospital part is ignored here.
     */
    public static String formatDistrict(String data) {

        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String strResult = "";

        String[] arr = data.split("-");
        if (arr != null && arr.length == 4) {
            // The database is opened only after the part count has been checked, and each branch
            // of the province test closes it.
            RegionDatabase db = new RegionDatabase(AppContext.context);
            String strProvince = "", strMunic = "", strCounty = "";
            int nProvinceCode = -1;
            try {
                nProvinceCode = Integer.parseInt(arr[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A non-numeric province code leaves nProvinceCode at -1. That, like zero or any
            // negative code, takes the else branch and yields ''.
            if (nProvinceCode > 0) {
                // Codes accepted by isMunicipality show only the province name. Codes accepted by
                // isSpecialCity skip the city code arr[1] and show province plus county. All other
                // codes show all three names.
                if (isMunicipality(nProvinceCode)) {
                    strProvince = db.getPlaceName(arr[0]);
                    strResult = strProvince;
                }
                else if (isSpecialCity(nProvinceCode)) {
                    strProvince = db.getPlaceName(arr[0]);
                    strCounty = db.getPlaceName(arr[2]);
                    strResult = strProvince + strCounty;
                }
                else {
                    strProvince = db.getPlaceName(arr[0]);
                    strMunic = db.getPlaceName(arr[1]);
                    strCounty = db.getPlaceName(arr[2]);
                    strResult = strProvince + strMunic + strCounty;
                }
                db.close();

            }
            else {
                strResult = "";
                db.close();
            }
        }
        else {
            strResult = "";
        }

        return strResult;

    }

    /**
     * Returns the fourth '-' part as it stands, with no database lookup, so 'a-b-c-d' gives 'd'.
     * Any other part count gives ''.
     */
    public static String getHospitalName(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String strResult = "";
        String[] arr = data.split("-");
        if (arr != null && arr.length == 4) {
            strResult = arr[3];
        }
        else {
            strResult = "";
        }

        return strResult;
    }

    /**
     * Rebuilds the first three parts joined by '-', so 'a-b-c-d' gives 'a-b-c'. The result has the
     * three-part shape that formatRegion reads.
     */
    public static String getDistrictCodePrefix(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String strResult = "";
        String[] arr = data.split("-");
        if (arr != null && arr.length == 4) {
            strResult = arr[0] + "-" + arr[1] + "-" + arr[2];
        }
        else {
            strResult = "";
        }

        return strResult;
    }

    /**
     * strData chooses the branch. Exactly six digits is looked up as an area id. Anything else
     * gets a name from DepartmentNames.getDepartmentName for strCode as an int, prefixed to
     * strData. strCode is used only in that second branch and becomes -1 when it is not numeric.
     */
    public static String getRegionName(String strCode, String strData) {
        String strResult = "";
        if (TextUtils.isEmpty(strData)) {
            return strResult;
        }

        int nCode = -1;
        try {
            nCode = Integer.parseInt(strCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (CommonUtils.isSixDigitCode(strData)) {// 为6位数字，主要是行政区的情况
            // 要解析地区,先从Sqlite中根据地区码查出具体地区信息
            RegionDatabase db = new RegionDatabase(AppContext.context);
            PatientInfoBean patienBean = db.getPlaceByAreaId(strData);
            // The database is closed right after its single lookup, before the returned record is
            // read.
            db.close();
            if (null != patienBean) {
                // When getGender() of the record is a code that isMunicipality accepts, only
                // getGenderText() is shown. Otherwise getAgeText() is left out when it equals
                // '市辖区' or '县', and placed between the other two texts in every other case.
                if (isMunicipality(patienBean.getGender())) {
                    strResult = patienBean.getGenderText();
                }
                else {
                    if (patienBean.getAgeText().equals("市辖区")
                            || patienBean.getAgeText().equals("县")) {
                        strResult = patienBean.getGenderText() + patienBean.getHeightText();
                    }
                    else {
                        strResult = patienBean.getGenderText() + patienBean.getAgeText()
                                + patienBean.getHeightText();
                    }
                }
            }
            else {
                strResult = "";
            }
        }
        else {// 不是6位数字，就是科室码
            String strDepName = DepartmentNames.getDepartmentName(nCode);
            if (!TextUtils.isEmpty(strDepName)) {
                strResult = strDepName + strData;
            }
            else {
                strResult = "";
            }
        }

        return strResult;
    }

    /**
     * Scans the fixed codes without stopping at the first hit, which does not change the result.
     * The region formatters use a true result to show only the province-level name.
     */
    public static boolean isMunicipality(int nCode) {
        // 台湾710000，香港810000，澳门820000
        boolean isMunicipality = false;
        int[] arr = { 710000, 810000, 820000 };
        for (int i = 0; i < arr.length; i++) {
            if (nCode == arr[i]) {
                isMunicipality = true;
            }
        }

        return isMunicipality;
    }

    /**
     * Same scan over a second fixed code set. On a true result the region formatters show province
     * plus county and skip the city level.
     */
    public static boolean isSpecialCity(int nCode) {
        // 直辖市-北京110000，上海310000，天津120000，重庆500000
        boolean isMunicipality = false;
        int[] arr = { 110000, 120000, 310000, 500000 };
        for (int i = 0; i < arr.length; i++) {
            if (nCode == arr[i]) {
                isMunicipality = true;
            }
        }

        return isMunicipality;
    }

    /**
     * Three-part '{province}-{city}-{county}' form of formatDistrict, with the same three display
     * cases. The database is opened before the part count is known and closed once at the end.
     */
    public static String formatRegion(String regionCode) {
        if (TextUtils.isEmpty(regionCode)) {
            return "";
        }

        String result = "";

        RegionDatabase db = new RegionDatabase(AppContext.context);

        String provinceName = "";
        String municipalName = "";
        String countyName = "";
        String[] strArray = regionCode.split("-");
        if (strArray.length == 3) {
            String provinceCode = strArray[0];
            String municipalCode = strArray[1];
            String countyCode = strArray[2];
            int nProvinceCode = -1;
            try {
                nProvinceCode = Integer.parseInt(provinceCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (nProvinceCode > 0) {
                if (isMunicipality(nProvinceCode)) {
                    provinceName = db.getPlaceName(provinceCode);
                    result = provinceName;
                }
                else if (isSpecialCity(nProvinceCode)) {
                    provinceName = db.getPlaceName(provinceCode);
                    countyName = db.getPlaceName(countyCode);
                    result = provinceName + countyName;
                }
                else {
                    provinceName = db.getPlaceName(provinceCode);
                    municipalName = db.getPlaceName(municipalCode);
                    countyName = db.getPlaceName(countyCode);
                    result = provinceName + municipalName + countyName;
                }

            }
            else {
                result = "";
            }
        }
        else {
            result = "";
        }

        db.close();
        return result;
    }

    /**
     * Works like the six-digit branch of getRegionName but on trimmed input. Anything that is not
     * six digits comes back as the trimmed text itself, not as a department name.
     */
    public static String resolveRegion(String strData) {
        String strResult = "";

        if (TextUtils.isEmpty(strData)) {
            return strResult;
        }
        else {
            strData = strData.trim();
        }

        if (CommonUtils.isSixDigitCode(strData)) {
            // 要解析地区,先从Sqlite中根据地区码查出具体地区信息
            RegionDatabase db = new RegionDatabase(AppContext.context);
            PatientInfoBean patienBean = db.getPlaceByAreaId(strData);
            db.close();
            if (null != patienBean) {
                if (isMunicipality(patienBean.getGender())) {
                    strResult = patienBean.getGenderText();
                }
                else {
                    if (patienBean.getAgeText().equals("市辖区")
                            || patienBean.getAgeText().equals("县")) {
                        strResult = patienBean.getGenderText() + patienBean.getHeightText();
                    }
                    else {
                        strResult = patienBean.getGenderText() + patienBean.getAgeText()
                                + patienBean.getHeightText();
                    }
                }
            }
            else {
                strResult = "";
            }
        }
        else {
            strResult = strData;
        }

        return strResult;
    }

    /**
     * Linear search that stops at the first match. A null array throws when iteration starts.
     */
    public static boolean containsInt(int[] items, int item) {
        boolean isContained = false;
        for (int i : items) {
            if (i == item) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }

    /**
     * Builds a new list that keeps the first occurrence of each element in input order. It
     * compares with equals through contains, so the work grows with the square of the size. The
     * input list is not changed, and null or empty input gives an empty list.
     */
    public static ArrayList removeDuplicates(List list) {
        ArrayList result = new ArrayList();
        if (list == null || list.size() <= 0) {
            return result;
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!result.contains(obj)) {
                result.add(obj);
            }
        }

        return result;
    }

    /**
     * Compares the two lists as multisets. Sizes must be equal; then both lists are sorted in
     * place and checked position by position. For example [b, a, a] and [a, b, b] sort to [a, a,
     * b] and [a, b, b] and differ at index 1. Sorting reorders the callers' own lists, the
     * elements must be mutually Comparable, and a null list throws.
     */
    public static boolean isSameElements(List list1, List list2) {
        boolean result = false;
        if (list1.size() != list2.size()) {
            return false;
        }

        Collections.sort(list1);
        Collections.sort(list2);

        for (int i = 0; i < list1.size(); i++) {
            if (!list1.get(i).equals(list2.get(i))) {
                // 对应元素不同，直接返回false
                return result;
            }
        }
        result = true;

        return result;
    }

    /**
     * Decodes the asset as a bitmap, deletes any file already at fileName, then writes the bitmap
     * there with BitmapUtil.saveBitmap. If opening the asset throws IOException, the trace is
     * printed and nothing is deleted or written.
     */
    public static void copyAssetToFile(String assetName, String fileName) {
        AssetManager am = AppContext.context.getResources().getAssets();
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(am.open(assetName));
            File imageFile = new File(fileName);
            if (imageFile.exists()) {
                imageFile.delete();
            }
            BitmapUtil.saveBitmap(bitmap, fileName);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when open or decode fails, so bitmap can still be null at this point.
            BitmapUtil.recycleBitmap(bitmap);
        }
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL does not place the call. It acts
     * only when tel passes isMobileNumber, and any other input does nothing.
     */
    public static void dialPhone(Context context, String tel) {
        if (!TextUtils.isEmpty(tel) && isMobileNumber(tel)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            context.startActivity(intent);
        }
    }

    /**
     * Input that does not parse as a double, null included, ends in the catch and gives ''.
     */
    public static String formatTenThousand(String value) {
        try {

            double dVal = Double.parseDouble(value);
            if (dVal < 10000) {
                String.format("%.2f", dVal);
                return value;
            }
            if (dVal > 9999) {
                int tempInt = (int) (dVal / 10000 * 100);
                String.valueOf(tempInt / 100.0);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        value = "";
        return value;
    }

    public static String formatTenThousandSuffix(String value) {
        try {

            double dVal = Double.parseDouble(value);
            if (dVal < 10000) {
                String.valueOf((int) dVal);
            }
            else if (dVal > 9999) {
                int tempInt = (int) (dVal / 10000 * 100);
                String numStr = String.valueOf(tempInt / 100.0);
                String suffixed = numStr + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Integer counts below 10000 come back as the original text. Larger counts are divided by
     * 10000, shown with one decimal and followed by '万'; for example 123456 gives 12.3456,
     * formatted as '12.3万'. Non-integer text such as '1.5', null, or values outside the int range
     * end in the catch and give ''.
     */
    public static String formatTenThousandCount(String value) {
        String result = "";
        try {
            int nFollow = Integer.valueOf(value);

            if (nFollow < 10000) {
                result = value;
            }
            else if (nFollow > 9999) {
                String strTemp = String.format("%.1f", (nFollow / 10000.00));
                result = strTemp + "万";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }

    /**
     * Loads the whole R.raw.des properties resource on every call and returns the value for key.
     * The result is null when the key is absent or when reading fails.
     */
    public static String getRawProperty(Context context, String key) {
        Properties prop = new Properties();
        try {
            InputStream ins = new BufferedInputStream(context.getResources().openRawResource(
                    R.raw.des));
            prop.load(ins);
            ins.close();
            return prop.getProperty(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One Toast shared by every showCustomToast call. It is created with the first context passed
     * in, and later calls only replace its view.
     */
    private static Toast toast;

    /**
     * 显示不带图标的Toast
     * 
     * @param msg
     */
    @Deprecated
    public static void showToast(Context context, String msg) {
        // A null context is ignored. Otherwise the message goes through showCustomToast with no
        // icon.
        if (context != null) {
            showCustomToast(context, 0, msg);
        }
    }

    /**
     * Uses the application context held in AppContext, and does nothing while that context is
     * null.
     */
    public static void showGlobalToast(String msg) {
        if (AppContext.context != null) {
            showCustomToast(AppContext.context, 0, msg);
        }
    }

    /**
     * Returns true only when a context exists and NetworkDetector reports a network. When offline
     * it also shows the disconnect toast with the network-error icon. With no context it returns
     * false and shows nothing.
     */
    public static boolean checkNetworkAvailable() {
        boolean result = false;
        if (AppContext.context != null) {
            if (!NetworkDetector.isNetworkAvailable()) {
                String msg = AppContext.context.getString(R.string.net_disconnect_msg);
                showCustomToast(AppContext.context, R.drawable.ic_notif_network_error, msg);
            }
            else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Inflates a fresh toast_view layout on each call. An iconId of 0 or less hides the icon view,
     * and an empty or null message shows blank text.
     */
    private static void showCustomToast(Context context, int iconId, CharSequence msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.toast_view, null);
        ImageView smallIcon = (ImageView) layout.findViewById(R.id.toast_icon);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);

        if (iconId > 0) {
            smallIcon.setVisibility(View.VISIBLE);
            smallIcon.setBackgroundResource(iconId);
        }
        else {
            smallIcon.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        else {
            text.setText("");
        }

        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * URLDecoder.decode(currentUrl, "UTF-8");解码字符串
     * 
     * @param value
     * @return
     */
    public static String urlDecode(String value) {
        // Null and empty input are returned unchanged. Otherwise '+' becomes a space and %XX
        // sequences are decoded as UTF-8, so 'a%20b+c' gives 'a b c'. Malformed escapes make
        // URLDecoder throw, and the result is then ''.
        if (!TextUtils.isEmpty(value)) {
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                value = "";
            } catch (Exception e) {
                value = "";
            }
        }

        return value;
    }

    /**
     * The age is the current calendar year minus the first four characters of birthYear read as an
     * int, so '1990abc' uses 1990. It returns -1 for null or empty input, for input of four
     * characters or fewer, for a '0000' prefix, and when the prefix is not a number.
     */
    public static int getAgeFromBirthYear(String birthYear) {
        int intResult = -1;

        if (TextUtils.isEmpty(birthYear)) {
            return intResult;
        }
        String srtYear = birthYear;
        if (birthYear.length() > 4) {
            srtYear = birthYear.substring(0, 4);
            if (srtYear.equals("0000")) {
                return intResult;
            }
        }
        else {
            return intResult;
        }

        int year;
        try {
            year = Integer.parseInt(srtYear);
        } catch (Exception e) {
            return intResult;
        }

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        int mYear = mCalendar.get(Calendar.YEAR);

        // 年份非0
        intResult = mYear - year;

        return intResult;
    }

    /**
     * Throttle check: it returns true when fewer than interval ms have passed since the last
     * accepted call, and false otherwise. Only a false result moves lastActionTime forward. For
     * example, with interval 1000 and the last accepted call at 5000, a call at 5600 sees 600 and
     * returns true without resetting; a call at 6200 sees 1200, returns false and stores 6200.
     */
    public static boolean isWithinInterval(long interval) {
        long currTime = System.currentTimeMillis();
        long passed = currTime - lastActionTime;
        boolean result;
        // A passed value of 0 or less, from two calls in the same millisecond or a clock set back,
        // counts as outside the interval and resets the timestamp.
        if (0 < passed && passed < interval) {
            result = true;
        }
        else {
            lastActionTime = currTime;
            result = false;
        }

        return result;
    }
}
