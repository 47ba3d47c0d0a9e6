// Stand-in for the OneUI androidx fork's SeslKoreanGeneralizer (not in the served AARs): makes
// Korean text read naturally where a word was filled into a template, by choosing the particle
// that fits the word before it.
package androidx.appcompat.util;

public class SeslKoreanGeneralizer {
    /**
     * How templates write a particle after a filled-in word, with the form taken after a syllable
     * that ends in a consonant and the form taken otherwise.
     */
    private static final String[][] FORMS = {
            {"을(를)", "을", "를"}, {"를(을)", "을", "를"},
            {"이(가)", "이", "가"}, {"가(이)", "이", "가"},
            {"은(는)", "은", "는"}, {"는(은)", "은", "는"},
            {"과(와)", "과", "와"}, {"와(과)", "과", "와"},
            {"(으)로", "으로", "로"}, {"(이)라고", "이라고", "라고"}, {"(이)에요", "이에요", "예요"},
    };

    public SeslKoreanGeneralizer() {
    }

    public String naturalizeText(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            String[] form = formAt(text, i);
            if (form == null || out.length() == 0) {
                out.append(text.charAt(i));
                i++;
                continue;
            }
            char before = out.charAt(out.length() - 1);
            out.append(endsWithConsonant(before, form[1]) ? form[1] : form[2]);
            i += form[0].length();
        }
        return out.toString();
    }

    private static String[] formAt(String text, int index) {
        for (String[] form : FORMS) {
            if (text.startsWith(form[0], index)) {
                return form;
            }
        }
        return null;
    }

    /** A Hangul syllable with a final consonant; for "으로", a final ㄹ counts as none. */
    private static boolean endsWithConsonant(char c, String consonantForm) {
        if (c < 0xAC00 || c > 0xD7A3) {
            return false;
        }
        int finalIndex = (c - 0xAC00) % 28;
        if ("으로".equals(consonantForm) && finalIndex == 8) {
            return false;
        }
        return finalIndex != 0;
    }
}
