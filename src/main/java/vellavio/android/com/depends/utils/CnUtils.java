/*
 * Converts Chinese text to lowercase pinyin without tone numbers using pinyin4j: cn2FirstSpell
 * keeps one initial letter per character, cn2Spell keeps the whole syllable. Both walk the string
 * one char at a time, pass chars above 128 to PinyinHelper and copy the rest unchanged. A null
 * input throws NullPointerException at toCharArray.
 */
package vellavio.android.com.depends.utils;

import android.util.Log;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CnUtils {


    public static String cn2FirstSpell(String hanziString) {
        StringBuffer charactersBuffer = new StringBuffer();
        char[] characters = hanziString.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < characters.length; i++) {
            Log.d("NEVER", String.valueOf(characters[i]));
            // Chars with code 128 or below are copied as they are; other chars with no pinyin
            // (temp null) append nothing and so vanish. For a polyphonic character only the first
            // reading is used.
            if (characters[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(characters[i], defaultFormat);
                    if (temp != null) {
                        // First letter of the first reading: 中 gives "zhong", so 'z'; "中国 A"
                        // becomes "zg a" after the final lowercasing and trim.
                        charactersBuffer.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            } else {
                charactersBuffer.append(characters[i]);
            }
        }
        // Lowercasing affects only the copied chars, since pinyin already comes lowercase; trim
        // drops leading and trailing spaces.
        return charactersBuffer.toString().toLowerCase().trim();
    }

    public static String cn2Spell(String hanziString) {
        StringBuffer pinyinBuffer = new StringBuffer();
        char[] characters = hanziString.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] > 128) {
                try {
                    // non-Chinese characters above ASCII have no pinyin
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(characters[i], defaultFormat);
                    if (temp != null) {
                        // The whole first reading is appended with no separator: "中a" gives
                        // "zhonga".
                        pinyinBuffer.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            } else {
                pinyinBuffer.append(characters[i]);
            }
        }
        // Unlike cn2FirstSpell, the result is neither lowercased nor trimmed, so "A中" gives
        // "Azhong".
        return pinyinBuffer.toString();
    }
}
