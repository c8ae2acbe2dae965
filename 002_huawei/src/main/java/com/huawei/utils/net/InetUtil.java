package com.huawei.utils.net;

public final class InetUtil
{
    private InetUtil()
    {
    }

    /** True for a dotted IPv4 address such as 10.0.0.1 (four numbers 0-255), false for names. */
    public static boolean isIPV4Address(String address)
    {
        if (null == address)
        {
            return false;
        }
        // The -1 limit keeps trailing empty parts, so "1.2.3.4." splits into five parts and is
        // rejected; without it the empty part would drop and the address would pass.
        String[] parts = address.split("\\.", -1);
        if (parts.length != 4)
        {
            return false;
        }
        for (String part : parts)
        {
            if (part.isEmpty() || part.length() > 3 || !part.chars().allMatch(Character::isDigit)
                    || Integer.parseInt(part) > 255)
            {
                return false;
            }
        }
        return true;
    }
}
