/*
 * Order detail screen that adds nothing to DocExpertGroupOrderDetailsActivity.
 */
package com.zaldavia.yixin.android.ui.alliance;

public class DocEgOrderAllotShowActivity extends
        DocExpertGroupOrderDetailsActivity {

}
