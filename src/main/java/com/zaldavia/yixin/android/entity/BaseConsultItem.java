/*
 * Abstract serializable base for consult list rows. Its static strings are read from app resources
 * once, when the class is initialised. Its public fields hold the id, type, state, category and
 * text, and callers fill them in. Each instance also reads a colour from resources and has four
 * formatter slots that start null. Subclasses read these fields in their AdapterItem getters to
 * build row text.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.consulting.formatter.ObjectFormatter;

public abstract class BaseConsultItem implements Serializable {

	/**
	 * These static strings resolve through AppContext.context when the class is initialised. That
	 * context must be non-null before any subclass is first loaded, or class initialisation fails.
	 */
	protected static String titleText = AppContext.context.getResources().getString(R.string.consulting_record_comefrom);
	protected static String subtitleText = AppContext.context.getResources().getString(R.string.homedoc_server_prefix_type);
	protected static String labelText = AppContext.context.getResources().getString(R.string.consulting_record_datepre);
	protected static String unitText = AppContext.context.getResources().getString(R.string.life_forecast_prompt_score_value_postfixt);
	protected static String prefixText = AppContext.context.getResources().getString(R.string.str_district);
	protected static String suffixText = AppContext.context.getResources().getString(R.string.str_the_hospital);
	protected static String emptyText = AppContext.context.getResources().getString(R.string.set_personalinformation_is_empity);
	protected static String defaultText = AppContext.context.getResources().getString(R.string.str_space);

	public long id;
	public int category;
	public int viewType;
	public int layout;
	public int type;
	public int state;
	public int kind;
	public String headerText;
	public String mainLabel;
	public String primaryText;
	public String secondaryText;
	public String groupText;
	public String content;
	public String dateText;
	public String extraText;
	public String valueText;
	public int count;
	public int quantity;

	protected int textColor = AppContext.context.getResources().getColor(2131165212);

	/**
	 * Only type differs from the Java default, starting at -1. viewType and state are set to 0
	 * explicitly.
	 */
	public BaseConsultItem() {
		this.viewType = 0;
		this.type = -1;
		this.state = 0;
	}

	protected ObjectFormatter leftButton = null;
	protected ObjectFormatter centerButton = null;
	protected ObjectFormatter rightButton = null;
	protected ObjectFormatter bottomButton = null;

}
