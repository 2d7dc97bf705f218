/*
 * Records the shown page on the main activity and refreshes the title. The first time page 1 or 2
 * is shown, it also starts that page's server search.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

final class MainPageChangeListener implements PageChangeListener {
    final BSearchResultMainActivity activity;

    MainPageChangeListener(BSearchResultMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageChanged(int page) {
        this.activity.showingPageIndex = page;
        this.activity.refreashTitle();
        // pageFirstComeMap remembers visited pages so each search runs only once. Page 0 never
        // searches here, and pages above 2 are recorded without a search.
        if ((page != 0) && (!this.activity.pageFirstComeMap.containsKey(page))) {
            this.activity.pageFirstComeMap.put(page, page);
            if (page == 1) {
                this.activity.searchMyDocsFromServer(true, false);
            }
            else if (page == 2) {
                this.activity.searchMyFriendFromServer(true, false);
            }
        }
    }
}
