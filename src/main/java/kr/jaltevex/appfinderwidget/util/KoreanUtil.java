package kr.jaltevex.appfinderwidget.util;

public class KoreanUtil {

    private static final char HANGUL_FIRST = '가';
    private static final char HANGUL_LAST = '힣';
    // 21 medial vowels x 28 final consonants share one initial consonant.
    private static final int SYLLABLES_PER_CHOSUNG = 21 * 28;
    private static final String CHOSUNG = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    /**
     * Replaces each Hangul syllable with its initial consonant and keeps other characters, e.g.
     * "카카오톡 App" becomes "ㅋㅋㅇㅌ App".
     */
    public static String fetchChosung(String str) {

        StringBuilder result = new StringBuilder();
        // An empty string gives an empty string.
        for (char c : str.toCharArray()) {
            if (c >= HANGUL_FIRST && c <= HANGUL_LAST) {
                // The offset from 가 divided by 588 gives the initial. For example, 카 is 8820 past
                // 가, and 8820 / 588 = 15, which picks ㅋ. 힣 gives 18, the last one.
                result.append(CHOSUNG.charAt((c - HANGUL_FIRST) / SYLLABLES_PER_CHOSUNG));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
