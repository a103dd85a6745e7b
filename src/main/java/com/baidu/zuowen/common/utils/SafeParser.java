/*
 * Converts strings to numbers, booleans, characters, timestamps and BigDecimal without throwing on
 * null or malformed input. Most types have a plain parser and an OrDefault variant. The plain form
 * falls back to a fixed value (zero, false or null, depending on the type), while the OrDefault
 * form returns the caller's default. Each method starts from its fallback, tries the standard
 * valueOf or constructor, and catches the parse exception so that the fallback is returned.
 */
package com.baidu.zuowen.common.utils;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * 这个类提供了安全的解析（parse）数据类型的方法。 这个类使用了抑制异常的做法提供了安全的方法。每种解析方法提供了两种。
 * 
 */
public class SafeParser {

    private SafeParser() {
     
    }

    /**
     * 此处<code>parseTimestamp()</code>会将以<code>java.sql.Timestamp.valueOf(String)</code>使parse 结果相同
     * 
     * @param fieldInString 字符串值
     * @return 解析结果
     */
    public static Timestamp parseTimestamp(String fieldInString) {
        // Input must be in the JDBC timestamp form yyyy-[m]m-[d]d hh:mm:ss[.f...]; a date with no
        // time part throws IllegalArgumentException, which is caught so the method returns null.
        Timestamp result = null;
        if (fieldInString != null) {
            try {
                result = Timestamp.valueOf(fieldInString);
            } catch (IllegalArgumentException dfex) {
                result = null;
            }
        }
        return result;
    }

    public static Float parseFloat(String timeInString) {
        // Returns 0.0 for null or for text that Float.valueOf rejects, such as "abc". "1e3" is
        // accepted and gives 1000.0, and surrounding whitespace is ignored.
        Float result = 0.0F;
        if (timeInString == null) {
            result = 0.0F;
        } else {
            try {
                result = Float.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = 0.0F;
            }
        }
        return result;
    }

    public static Float parseFloatOrDefault(String timeInString, float defaultResult) {
        // Returns the caller's default in the same cases where parseFloat returns 0.0, so passing
        // a default such as NaN lets a caller tell a failed parse from a parsed zero.
        Float result = null;
        if (timeInString == null) {
            result = defaultResult;
        } else {
            try {
                result = Float.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static Integer parseInteger(String timeInString) {
        // Values outside the int range, such as "2147483648", throw NumberFormatException and
        // return 0, as do decimals such as "1.5"; a leading "+" or "-" is accepted.
        Integer result = 0;
        if (timeInString == null) {
            result = 0;
        } else {
            try {
                result = Integer.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = 0;
            }
        }
        return result;
    }

    public static Integer parseIntegerOrDefault(String timeInString, int defaultResult) {
        Integer result = null;
        if (timeInString == null) {
            result = defaultResult;
        } else {
            try {
                result = Integer.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static Long parseLong(String timeInString) {
        // Same fallback rule as parseInteger but over the long range, so "2147483648" parses while
        // "9223372036854775808" returns 0.
        Long result = 0L;
        if (timeInString == null) {
            result = 0L;
        } else {
            try {
                result = Long.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = 0L;
            }
        }
        return result;
    }

    public static Long parseLongOrDefault(String timeInString, long defaultResult) {
        Long result = null;
        if (timeInString == null) {
            result = defaultResult;
        } else {
            try {
                result = Long.valueOf(timeInString);
            } catch (NumberFormatException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static Double parseDouble(String doubleInString) {
        // Returns 0.0 for null or unparseable text; "NaN" and "Infinity" are accepted by
        // Double.valueOf and returned as they are.
        Double result = 0.0;
        if (doubleInString == null) {
            result = 0.0;
        } else {
            try {
                result = Double.valueOf(doubleInString);
            } catch (NumberFormatException dfex) {
                result = 0.0;
            }
        }
        return result;
    }

    public static Double parseDoubleOrDefault(String doubleInString, Double defaultResult) {
        // The default may be null, in which case unparseable input returns null rather than a
        // number.
        Double result = defaultResult;
        if (doubleInString != null) {
            try {
                result = Double.valueOf(doubleInString);
            } catch (NumberFormatException dfex) {
                // 解析格式错误
                result = defaultResult;
            }
        }
        return result;
    }

    public static Character parseCharacter(String characterInString) {
        // Takes only the first char, so "abc" gives 'a'; for the empty string, charAt throws, and
        // the exception is caught so the method returns null.
        Character result = null;

        if (characterInString != null) {
            try {
                result = characterInString.charAt(0);
            } catch (IndexOutOfBoundsException dfex) {
                result = null;
            }
        }
        return result;
    }

    public static Character parseCharacterOrDefault(String characterInString, Character defaultResult) {
        Character result = defaultResult;

        if (characterInString != null) {
            try {
                result = characterInString.charAt(0);
            } catch (IndexOutOfBoundsException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static Byte parseByte(String byteInString) {
        // Byte range is -128 to 127, so "128" fails and returns null, as does null input.
        Byte result = null;

        if (byteInString != null) {
            try {
                result = Byte.valueOf(byteInString);
            } catch (NumberFormatException dfex) {
                result = null;
            }
        }
        return result;
    }

    public static Byte parseByteOrDefault(String byteInString, Byte defaultResult) {
        Byte result = defaultResult;

        if (byteInString != null) {
            try {
                result = Byte.valueOf(byteInString);
            } catch (NumberFormatException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static boolean parseBoolean(String booleanInString) {
        // Boolean.valueOf does not throw: "true" in any letter case gives true, and every other
        // string, including "1" or "yes", gives false.
        boolean result = false;

        if (booleanInString != null) {
            try {
                result = Boolean.valueOf(booleanInString).booleanValue();
            } catch (NumberFormatException dfex) {
                result = false;
            }
        }
        return result;
    }

    public static boolean parseBooleanOrDefault(String booleanInString, boolean defaultResult) {
        // The default applies only to null input, because Boolean.valueOf maps every non-null
        // string to true or false.
        boolean result = defaultResult;

        if (booleanInString != null) {
            try {
                result = Boolean.valueOf(booleanInString).booleanValue();
            } catch (NumberFormatException dfex) {
                result = defaultResult;
            }
        }
        return result;
    }

    public static Short parseShort(String shortInString) {
        // Short range is -32768 to 32767, so "40000" fails and returns 0.
        Short result = 0;
        if (shortInString == null) {
            result = 0;
        } else {
            try {
                result = Short.valueOf(shortInString);
            } catch (NumberFormatException dfex) {
                result = 0;
            }
        }
        return result;
    }

    public static Short parseShortOrDefault(String shortInString, Short defaultResult) {
        // Starts from the default and leaves it untouched when parsing fails, so the empty catch
        // still returns defaultResult.
        Short result = defaultResult;
        if (shortInString != null) {
            try {
                result = Short.valueOf(shortInString);
            } catch (NumberFormatException dfex) {
                // do nothing
            }
        }
        return result;
    }
    


    public static BigDecimal parseBigDecimal(String fieldInString) {
        // BigDecimal keeps the exact decimal text, so "0.10" keeps scale 2; null or malformed text
        // returns BigDecimal.ZERO.
        BigDecimal result = BigDecimal.ZERO;
        try {
            result = fieldInString == null ? BigDecimal.ZERO : new BigDecimal(fieldInString);
        } catch (NumberFormatException e) {
            result = BigDecimal.ZERO;
        }
        return result;
    }
}
