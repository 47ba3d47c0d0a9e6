/*
 * Shared constants: a tag string and a pattern matching one character that is neither a letter nor
 * a digit.
 */
package text.token;

import regex.RegexPattern;

public abstract class SeparatorPatterns {
    public static final String CONTEXT_RECEIVER_TAG = "$context_receiver";
    public static final RegexPattern NON_LETTER_DIGIT_PATTERN = new RegexPattern("[^\\p{L}\\p{Digit}]");
}
