/*
 * Converts positive item numbers into label text, either as Roman numerals or as repeated capital
 * letters.
 */
package obnolin;

public class ItemLabels
{
    /**
     * Indexed by numeral value, so only slots 1, 5, 10, 50, 100, 500 and 1000 are filled. The
     * table is refilled on every toRoman call.
     */
    private static char[] romanDigits = new char[1001];

    public static String toRoman(int num)
    {
        romanDigits[1] = 'I';
        romanDigits[5] = 'V';
        romanDigits[10] = 'X';
        romanDigits[50] = 'L';
        romanDigits[100] = 'C';
        romanDigits[500] = 'D';
        romanDigits[1000] = 'M';

        int digit = 0;
        String numeral = "";
        String romanNumeral = "";
        // Values outside this range return a message string instead of throwing. Above 3999 the
        // thousands digit 4 would need slot 5000.
        if (num < 1 || num > 3999)
            return "outside number range";
        // Walks the thousands, hundreds, tens and units digits in turn. For 1994 this gives M,
        // then 9 as CM, 9 as XC and 4 as IV, so MCMXCIV.
        for (int i = 3; i >= 0; i--)
        {
            int pow = (int) Math.pow(10, i);

            digit = num / pow;
            num -= digit * pow;
            if (digit == 9)
            {
                numeral = romanDigits[pow] + "" + romanDigits[pow * 10];
            }
            else if (digit == 4)
            {
                numeral = romanDigits[pow] + "" + romanDigits[pow * 10 / 2];
            }
            else
            {
                numeral = "";
                if (digit >= 5)
                {
                    numeral += romanDigits[pow * 10 / 2];
                    digit -= 5;
                }
                for (int j = 0; j < digit; j++)
                {
                    numeral += romanDigits[pow];
                }
            }
            romanNumeral += numeral;
        }
        return romanNumeral;

    }

    public static String toLetterLabel(int itemNumber)
    {

        int itemCharacterCode = 65;
        // Item numbers start at 1: 1..26 map to A..Z, 27..52 to AA..ZZ, and so on.
        int numberOfLetters = (itemNumber - 1) / 26;
        // For 28 the letter is B, added once more to give BB. For 53 the letter is A, repeated
        // twice more to give AAA.
        char itemCharacter = (char) (itemCharacterCode + ((itemNumber - 1) % 26));
        String itemCharacters = String.valueOf(itemCharacter);


        DebugLog.log("itemNumber: " + itemNumber + ",  ItemCharacter " + itemCharacter + ", ItemCharacters: " + itemCharacters);
        for (int numTimes = 0; numTimes < numberOfLetters; numTimes++)
        {
            itemCharacters += (itemCharacter);
        }
        return itemCharacters;

    }
}
