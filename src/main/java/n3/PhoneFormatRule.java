/*
 * Formats a digit string by walking the rule's pattern one character at a time and building the
 * output in a StringBuilder. A '#' pulls the next digit, 'c' and 'n' insert the country code and
 * prefix, and other characters are copied as literals, but only while digits remain, except a ')'
 * that closes a group opened while digits remained. A supplied code or prefix that the pattern
 * never placed is put at the front after the loop. The public fields are set from outside;
 * PhoneFormatter checks maxLength, minPrefix, maxPrefix and flags before it calls format.
 */
package n3;

public class PhoneFormatRule
{
    public int maxLength;
    public int minPrefix;
    public int maxPrefix;
    public int flags;
    public String pattern;

    // Pattern symbols: '#' takes the next digit, 'c' inserts the country code, 'n' inserts the country prefix
    String format(String athString, String countryCode, String countryPrefix)
    {
        StringBuilder sb = new StringBuilder(20);
        boolean countryAdded = false;
        boolean countryPrefixAdded = false;
        boolean firstDigitFound = false;
        int curPos = 0;
        for (int a = 0; a < this.pattern.length(); a++)
        {
            char ch = this.pattern.charAt(a);
            switch (ch)
            {
                // An opening parenthesis starts a group only when digits are still left; once all
                // digits are used it is dropped like any other trailing literal.
                case '(':
                    if (curPos < athString.length())
                    {
                        firstDigitFound = true;
                    }
                    if (ch == ' ' && a > 0 && (this.pattern.charAt(a - 1) == 'n' && countryPrefix == null || this.pattern.charAt(a - 1) == 'c' && countryCode == null))
                    {
                        break;
                    }
                    if (curPos >= athString.length() && (!firstDigitFound || ch != ')'))
                    {
                        break;
                    }
                    sb.append(this.pattern.substring(a, a + 1));
                    if (ch != ')')
                    {
                        break;
                    }
                    firstDigitFound = false;
                    break;
                // Each '#' consumes one digit. Once digits run out, a '#' inside an open group
                // becomes a space so the group keeps its width: pattern "(###)" with "12" gives
                // "(", "1", "2", then a space, then ")" for "(12 )".
                case '#':
                    if (curPos < athString.length())
                    {
                        sb.append(athString.substring(curPos, curPos + 1));
                        curPos++;
                    }
                    else if (firstDigitFound)
                    {
                        sb.append(" ");
                    }
                    break;
                case 'c':
                    if (countryCode != null)
                    {
                        sb.append(countryCode);
                    }
                    // Recorded even when countryCode is null, so the fallback after the loop never
                    // adds the code a second time.
                    countryAdded = true;
                    break;
                case 'n':
                    if (countryPrefix != null)
                    {
                        sb.append(countryPrefix);
                    }
                    countryPrefixAdded = true;
                    break;
                default:
                    // A space right after an 'n' or 'c' whose value is null is skipped, so a
                    // missing prefix or code leaves no stray gap.
                    if (ch == ' ' && a > 0 && (this.pattern.charAt(a - 1) == 'n' && countryPrefix == null || this.pattern.charAt(a - 1) == 'c' && countryCode == null))
                    {
                        break;
                    }
                    // Literals after the last digit are dropped, except a ')' that closes a group
                    // opened while digits remained.
                    if (curPos >= athString.length() && (!firstDigitFound || ch != ')'))
                    {
                        break;
                    }
                    sb.append(this.pattern.substring(a, a + 1));
                    if (ch != ')')
                    {
                        break;
                    }
                    // Closing the group ends the space padding for any later '#'.
                    firstDigitFound = false;
                    break;
            }
        }
        // If a supplied country code was not placed, it goes first with a trailing space and the
        // prefix is not inserted; otherwise an unplaced prefix is inserted with no separator.
        if (countryCode != null && !countryAdded)
        {
            sb.insert(0, countryCode + " ");
        }
        else if (countryPrefix != null && !countryPrefixAdded)
        {
            sb.insert(0, countryPrefix);
        }
        return sb.toString();
    }
}
