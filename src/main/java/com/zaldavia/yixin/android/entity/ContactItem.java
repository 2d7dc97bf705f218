/*
 * Holds one phone contact (name, raw and filtered mobile, sort key and change type) and orders
 * contacts by the first character of their sort key. compareTo reduces each sort key to a
 * one-character head through getSortKeyOf and compares the two heads with the default-locale
 * Collator. isSameContact matches contacts on mobile and displayName together instead.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import java.text.Collator;

public final class ContactItem implements Comparable {
	
	   /**
     * 姓名
     */
    public String displayName;
    
    /**
     * 电话
     */
    public String mobile;
    
    /**
     * 过滤后的电话，用于比较
     */
    public String filterMobile;
    
    /**
     * 排序键
     */
    public String sortKey;

	/**
	 * Starts as ALL, and nothing in this class changes it.
	 */
	public ChangeType changeType = ChangeType.ALL;
	
	
	public ContactItem() {
		
	}
	
	/**
	 * Only the heads are compared, so keys that share a first letter compare as 0 whatever
	 * follows; for example, "WANG" and "WU" both reduce to "W". An argument that is not a
	 * ContactItem makes the cast throw ClassCastException.
	 */
	@Override
	public int compareTo(Object obj) {
		int result = 0;
		ContactItem cItem = (ContactItem) obj;
		String oKey = this.getSortKeyOf(SortKeyType.HEAD_CHAT);
		String cKey = cItem.getSortKeyOf(SortKeyType.HEAD_CHAT);
		
		// getSortKeyOf(HEAD_CHAT) always returns "#" or a single character, so this test always
		// passes and substring(0, 1) keeps the whole head.
		if (!TextUtils.isEmpty(oKey) && !TextUtils.isEmpty(cKey)) {
			oKey = oKey.substring(0, 1);
			cKey = cKey.substring(0, 1);
			result = Collator.getInstance().compare(oKey, cKey);
		}
		
		return result;
	}

	/**
     * 根据排序键获取指定类型的排序键。可以获取用首字符排序或各字首字母排序的Key。
     * @param sortKeyType	排序键类型
     * @return				指定类型的排序键内容
     */
    private String getSortKeyOf(SortKeyType sortKeyType) {
        String sortKey = null;
        
        switch (sortKeyType) {
            case HEAD_CHAT:
                // A null or empty key, and any key whose first character is not a letter, both map
                // to "#". Character.isLetter is also true for CJK ideographs, so a key that starts
                // with one keeps that ideograph as its head.
                if (TextUtils.isEmpty(this.sortKey)) { 
                    sortKey =  "#"; 
                } else {
                	sortKey = this.sortKey;
                    char head = Character.toUpperCase(sortKey.charAt(0));
                    if (Character.isLetter(head)) sortKey = String.valueOf(head);
                    else sortKey = "#";
                }
                break;
            case ALL_HEAD_CHAT:
                if(this.sortKey != null && !TextUtils.isEmpty(this.displayName)) {
                	sortKey = this.sortKey;
                    // When the key is as long as the name, it is returned unchanged.
                    if(this.sortKey.length() != (this.displayName).length()) {
                        StringBuffer sb = new StringBuffer();
                        if(this.sortKey.indexOf(" ") != -1) {
                        	sortKey = sortKey.replaceAll(" ", "");
                        }
                        
                        try {
                            String last = new String(sortKey);
                            int pos = 0;
                            // Example: for name "张三" and key "ZHANG 张 SAN 三", removing spaces
                            // gives "ZHANG张SAN三". '张' is found at 5, so 'Z' from "ZHANG" is
                            // appended and the rest becomes "SAN三". '三' is found at 3, so 'S' is
                            // appended, and the result is "ZS".
                            for(int i = 0; i < (this.displayName).length(); i++) {
                                char c = displayName.charAt(i);
                                pos = last.indexOf(c);
                                // A name character not found leaves the rest unchanged, because
                                // substring starts from index 0. A character found at the very
                                // start of the rest is appended as itself.
                                if(pos != -1) {
                                    String temp = last.substring(0, pos);
                                    if(temp.length()>0) {
                                        sb.append(temp.charAt(0));
                                    }
                                    else {
                                        sb.append(c);
                                    }
                                }
                                if(pos < last.length()) {
                                    last = last.substring(pos + 1, last.length());
                                }
                            }
                        } catch(Exception e) {
                            // ignore
                        }
                        
                        // Any exception in the loop is swallowed, so the result holds whatever
                        // initials were gathered before it.
                        sortKey = sb.toString();
                    }
                }
                break;
            default:
            	sortKey = this.sortKey;
                break;
        }
        
        return sortKey;
    }
    
    @Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("mobile=").append(this.mobile);
		sb.append(", filterMobile=").append(this.filterMobile);
		sb.append(", displayName=").append(this.displayName);
		sb.append(", sortkey=").append(this.sortKey);
		
		return sb.toString();
	}
    
    /**
     * 判断两个联系人是否相同。相同的含义：mobile和name相同
     * @param o
     * @return true，两个联系人相同，否则不相同
     */
    public final boolean isSameContact(ContactItem o) {
         // Null is never the same contact. Otherwise both mobile and displayName must be equal by
         // equals, and filterMobile, sortKey and changeType play no part.
         if ((o == null) || !(this.mobile.equals(o.mobile)) || !(this.displayName.equals(o.displayName))) return false;
         
         return true;
    }

	// Members the callers read and write.
	public String id;
}
