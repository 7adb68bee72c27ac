// Stand-in for zhpan's viewpagerindicator (com.zhpan.indicator), which no registry serves here.
package com.zhpan.indicator.base;

/**
 * What a pager tells its page indicator: how many pages there are, which one shows, and the
 * slider colours its owner chose.
 */
public interface IIndicator {

    void setPageSize(int pageSize);

    void onPageSelected(int position);

    void setSliderColor(int normalColor, int checkedColor);
}
