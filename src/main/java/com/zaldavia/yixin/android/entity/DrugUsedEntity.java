/*
 * Plain record of one drug-use entry, holding the drug and the reaction after taking it, with a
 * toString for logging.
 */
package com.zaldavia.yixin.android.entity;

/**
 * 用药记录
 * */
public final class DrugUsedEntity {
    public int id;
    //药的名称
    public String drugName;
    //用药之后的反应
    public String reaction;
    
    @Override
    public final String toString() {
        // Output is tagged "DrugUsedHistory" and joins the three fields without separators.
        final StringBuffer sb = new StringBuffer();
        sb.append("DrugUsedHistory[");
        sb.append("id=");
        sb.append(id);
        sb.append("drugName=");
        sb.append(drugName);
        sb.append("reaction=");
        sb.append(reaction);
        sb.append("]");
        return sb.toString();
    }

	// Members the callers read and write.
}
