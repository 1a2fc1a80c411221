/*
 * Picks the first rule whose prefix range and maximum length fit a number, formats the number with
 * that rule, and returns null when no rule fits. The prefix is the first run of digits in the
 * number's first prefixLength characters: prefixLength 2 and "912345" give 91. A flags value with
 * bit 1 set lets a rule take a country prefix, and bit 2 a country code. Outside country mode a
 * second, looser pass runs when the first finds nothing.
 */
package n3;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFormatter {
    public static Pattern DIGITS = Pattern.compile("[0-9]+");
    public ArrayList<PhoneFormatRule> rules = new ArrayList<>();
    public int prefixLength;

    String formatNumber(String athString, String countryCode, String countryPrefix, boolean country)
    {
        int currentPrefix = 0;
        // Numbers shorter than the prefix length are not formatted at all.
        if (athString.length() < prefixLength)
        {
            return null;
        }
        String a = athString.substring(0, prefixLength);
        Matcher matcher = DIGITS.matcher(a);
        // With no digit in that slice, currentPrefix stays 0 and only rules whose range covers 0
        // can match.
        if (matcher.find())
        {
            String n = matcher.group(0);
            currentPrefix = Integer.parseInt(n);
        }
        for (PhoneFormatRule rule : rules)
        {
            if (currentPrefix < rule.minPrefix || currentPrefix > rule.maxPrefix || athString.length() > rule.maxLength)
            {
                continue;
            }
            // In country mode a number with no code and no prefix needs a rule with neither flag
            // bit; outside it, any rule in range accepts such a number.
            if (country)
            {
                if ((rule.flags & 3) == 0 && countryPrefix == null && countryCode == null || countryPrefix != null && (rule.flags & 1) != 0 || countryCode != null && (rule.flags & 2) != 0)
                {
                    return rule.format(athString, countryCode, countryPrefix);
                }
            }
            else if (countryPrefix == null && countryCode == null || countryPrefix != null && (rule.flags & 1) != 0 || countryCode != null && (rule.flags & 2) != 0)
            {
                return rule.format(athString, countryCode, countryPrefix);
            }
        }
        // The second pass only runs outside country mode. With a country code, the first rule in
        // range is used unless a prefix is also given and the rule lacks bit 1.
        if (!country)
        {
            if (countryCode != null)
            {
                for (PhoneFormatRule rule : rules)
                {
                    if (currentPrefix < rule.minPrefix || currentPrefix > rule.maxPrefix || athString.length() > rule.maxLength)
                    {
                        continue;
                    }
                    if (countryPrefix != null && (rule.flags & 1) == 0)
                    {
                        continue;
                    }
                    return rule.format(athString, countryCode, countryPrefix);
                }
            }
            else if (countryPrefix != null)
            {
                for (PhoneFormatRule rule : rules)
                {
                    if (currentPrefix < rule.minPrefix || currentPrefix > rule.maxPrefix || athString.length() > rule.maxLength)
                    {
                        continue;
                    }
                    if (countryCode != null && (rule.flags & 2) == 0)
                    {
                        continue;
                    }
                    return rule.format(athString, countryCode, countryPrefix);
                }
            }
        }
        return null;
    }
}
