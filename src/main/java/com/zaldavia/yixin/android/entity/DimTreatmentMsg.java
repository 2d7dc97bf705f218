/*
 * Serializable record of a treatment message tied to an expert; callers set the public fields
 * directly, and toString dumps some of them for logging.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

public final class DimTreatmentMsg implements Serializable {
    // 专家uid
    public long docUid;
    //类型
    public int type;
    public String docUrl;
    public String excol1;
    public String excol2;
    public String excol3;

    @Override
    public final String toString() {
        // Lists docUid, type, docUrl and the three excol fields in that order with no separator
        // between entries; content, path, picId, times and uid are left out.
        final StringBuffer sb = new StringBuffer();
        sb.append("DimTreatmentMsg[");
        sb.append("docUid=");
        sb.append(docUid);
        sb.append("type=");
        sb.append(type);
        sb.append("docUrl=");
        sb.append(docUrl);
        sb.append("excol1=");
        sb.append(excol1);
        sb.append("excol2=");
        sb.append(excol2);
        sb.append("excol3=");
        sb.append(excol3);
        sb.append("]");
        return sb.toString();
    }

	// Members the callers read and write.
	public String content;
	public String path;
	public int picId;
	public int times;
	public long uid;
}
