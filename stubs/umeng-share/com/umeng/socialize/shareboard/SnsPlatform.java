// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves here.
package com.umeng.socialize.shareboard;

/**
 * An entry of the share board: the word it shows and the keyword it is known by.
 */
public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;

    public SnsPlatform(String showWord, String keyword) {
        mShowWord = showWord;
        mKeyword = keyword;
    }
}
