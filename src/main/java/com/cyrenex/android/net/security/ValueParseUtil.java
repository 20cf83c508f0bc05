/*
 * Converts an arbitrary value to a requested class by reflection. parseValue is the entry point.
 * It returns null for null, narrows Number, Character and Boolean values to primitives, and
 * returns values already of the type, copying the four collection interfaces. It routes strings to
 * parseStringValue, input streams to a byte[] read, arrays to parseArrayValue and lists to
 * parseListValue. The array and list helpers call back into parseValue or parseStringValue per
 * element, so nested values are converted recursively. When no route yields a value, a lone value
 * is wrapped into a one-element array or collection; otherwise the method returns null or throws.
 */
package com.cyrenex.android.net.security;

import android.util.Base64;

import com.cyrenex.android.cache.StatsListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ValueParseUtil {
  /**
   * INPUT_STREAM的缓冲大小
   */
  private static final int BUFFER_SIZE = 4096;

  private ValueParseUtil() {
  }

  /**
   * 转换数组成一般，SET，LIST，ARRAY类型
   */
  private static Object parseArrayValue(Object value, Class<?> type) {
    Object result = null;
    // Array.getLength throws IllegalArgumentException for a non-array, so value must be an array;
    // parseValue only calls this after checking that.
    int i, len = Array.getLength(value);

    if (type.isArray()) {

      Class<?> componentType1 = type.getComponentType();
      Class<?> componentType2 = value.getClass().getComponentType();

      // Equal component types return the same array instance, not a new one.
      if (componentType1.equals(componentType2)) { // 同类型，的数组，返回
        result = value;
      } else if (componentType1.isAssignableFrom(componentType2)) { // 两数组是父子关系
        // A subtype array is copied into a new array of the wider type, e.g. Integer[] to
        // Number[]; primitive components only match at the equality check above.
        result = Array.newInstance(componentType1, len);
        System.arraycopy(value, 0, result, 0, len);
      } else if (componentType2.equals(String.class)) { // value为String类型的数组, type为任意类型的数组
        result = Array.newInstance(componentType1, len);
        for (i = 0; i < len; i++) {
          // Each element goes through parseStringValue, so one malformed element, e.g. "x" for
          // int, aborts the whole conversion with its exception.
          Array.set(result, i, parseStringValue((String) Array.get(value, i), componentType1));
        }
      } else if (componentType2.equals(Object.class)) { // value为Object类型的数组, type为任意类型的数组
        result = Array.newInstance(componentType1, len);
        for (i = 0; i < len; i++) {
          // Object elements are converted one by one through parseValue, so nested strings, arrays
          // or lists each take their own route.
          Array.set(result, i, parseValue(Array.get(value, i), componentType1));
        }
      }

    } else if (Collection.class.isAssignableFrom(type)) {
      // Elements are added unconverted; a concrete collection class such as ArrayList.class leaves
      // result null, and the return below skips the one-element unwrap.
      if (List.class.equals(type)) { // LIST
        result = new ArrayList<Object>();
      } else if (Set.class.equals(type)) { // SET
        result = new HashSet<Object>();
      } else if (Collection.class.equals(type)) { // LIST
        result = new ArrayList<Object>();
      }

      if (result != null) {
        for (i = 0; i < len; i++) {
          ((Collection<Object>) result).add(Array.get(value, i));
        }
      }
      return result;
    }

    // A one-element array is unwrapped to its element when the target equals or is a supertype of
    // its component type, e.g. new Integer[]{5} to Integer gives 5.
    if (result == null && len == 1) { // 从任意类型转换成数组支持
      Class<?> valueComponent = value.getClass().getComponentType();
      if (type.equals(valueComponent) || type.isAssignableFrom(valueComponent)) {
        result = Array.get(value, 0);
      }

    }
    return result;
  }

  /**
   * 转换LIST为其它类型的数组或集合
   */
  private static Object parseListValue(List<?> list, Class<?> type) {
    Object result = null;
    int i;
    // Each element is converted to the component type, e.g. ["1","2"] to int[] gives {1,2}, since
    // Array.set unboxes into a primitive array.
    if (type.isArray()) {
      Class<?> compType = type.getComponentType();
      int len = list.size();
      result = Array.newInstance(compType, len);

      for (i = 0; i < len; i++) {
        Array.set(result, i, parseValue(list.get(i), compType));
      }
    } else if (Collection.class.isAssignableFrom(type)) {
      int len = list.size();
      if (List.class.equals(type)) { // LIST
        result = new ArrayList<Object>();
      } else if (Set.class.equals(type)) { // SET
        result = new HashSet<Object>();
      } else if (Collection.class.equals(type)) { // LIST
        result = new ArrayList<Object>();
      }

      if (result != null) {
        for (i = 0; i < len; i++) {
          ((Collection<Object>) result).add(list.get(i));
        }
      }
    }

    return result;
  }

  /**
   * 字符串转换为相应类型的值
   */
  public static Object parseStringValue(String val, Class<?> type) {
    Object result = val;
    int i;

    if (String.class.equals(type)) {
      result = val;
    } else if (short.class.equals(type) || Short.class.equals(type)) {
      // valueOf throws NumberFormatException on malformed or out-of-range text, e.g. "70000" for
      // short, and on the empty string.
      result = Short.valueOf(val);
    } else if (int.class.equals(type) || Integer.class.equals(type)) {
      result = Integer.valueOf(val);
    } else if (long.class.equals(type) || Long.class.equals(type)) {
      result = Long.valueOf(val);
    } else if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      // Never throws: only "true" in any letter case gives true, every other text gives false.
      result = Boolean.valueOf(val);
    } else if (float.class.equals(type) || Float.class.equals(type)) {
      result = Float.valueOf(val);
    } else if (double.class.equals(type) || Double.class.equals(type)) {
      result = Double.valueOf(val);
    } else if (byte.class.equals(type) || Byte.class.equals(type)) {
      result = Byte.valueOf(val);
    } else if (char.class.equals(type) || Character.class.equals(type)) {
      // Only the first character is kept, e.g. "abc" gives 'a'; an empty string throws
      // StringIndexOutOfBoundsException.
      result = val.charAt(0);
    } else if (Date.class.isAssignableFrom(type)) {
      try {
        result = DateUtil.parse(val);
      } catch (ParseException e) {
        // The checked ParseException is wrapped unchecked so this method needs no throws clause.
        throw new RuntimeException("解析Date默认值错误", e);
      }
    } else {
      // 空字符串在此处抛出异常
      val.charAt(0);
      if (type.isArray()) { // 数组
        if (String.class.equals(type.getComponentType())) { // string[]
          result = StatsListener.toStringArray(val);
        } else if (char.class.equals(type.getComponentType())) { // char[]
          result = val.toCharArray();
        } else if (Character.class.equals(type.getComponentType())) {
          char[] temp = val.toCharArray();
          // Boxes each char into a Character array of the same length.
          result = new Character[temp.length];
          for (i = 0; i < ((Character[]) result).length; i++) {
            ((Character[]) result)[i] = temp[i];
          }
        } else if (byte.class.equals(type.getComponentType())) { // byte[]
          // Text is read as Base64; text that is not valid Base64 makes Base64.decode throw
          // IllegalArgumentException.
          result = Base64.decode(val, Base64.DEFAULT);
        } else if (Byte.class.equals(type.getComponentType())) { // Byte[]
          byte[] temp = Base64.decode(val, Base64.DEFAULT);
          result = new Byte[temp.length];
          for (i = 0; i < ((Byte[]) result).length; i++) {
            ((Byte[]) result)[i] = temp[i];
          }
        } else {
          result = null;
        }

      } else if (Map.class.isAssignableFrom(type)) { // Map
        // Maps have no string form here; the null lets parseValue's fallback decide the outcome.
        result = null;
      } else if (type.isAssignableFrom(String.class)) {
        result = val;
      } else {
        result = null;
      }
    }

    return result;
  }

  /**
   * 转换值成拟定的类型
   */
  public static Object parseValue(Object object, Class<?> type) {
    Object result = null;
    int i;

    if (object == null) { // NULL值，返回NULL
      return null;
    }

    // Numbers narrow with Java cast rules, e.g. 300 to byte gives 44. A String matches none of
    // these checks and falls through to the conversion below, e.g. "42" to int gives 42.
    if (type.isPrimitive()) { // 基本类型
      if (Number.class.isInstance(object)) {
        if (short.class.equals(type)) {
          return ((Number) object).shortValue();
        } else if (int.class.equals(type)) {
          return ((Number) object).intValue();
        } else if (long.class.equals(type)) {
          return ((Number) object).longValue();
        } else if (float.class.equals(type)) {
          return ((Number) object).floatValue();
        } else if (double.class.equals(type)) {
          return ((Number) object).doubleValue();
        } else if (byte.class.equals(type)) {
          return ((Number) object).byteValue();
        } else if (char.class.equals(type)) {
          return (char) ((Number) object).intValue();
        } else if (boolean.class.equals(type)) {
          // Only a positive int value is true, so 0.9 gives false because intValue truncates it to
          // 0, and -1 gives false.
          return ((Number) object).intValue() > 0;
        }
      }

      if (Character.class.isInstance(object)) {
        // A Character is converted through its one-character string, so '7' to int gives 7, while
        // a non-digit throws NumberFormatException.
        return parseStringValue(String.valueOf(object), type);
      }

      if (Boolean.class.isInstance(object)) {
        if (boolean.class.equals(type)) {
          return object;
        }
        // A Boolean becomes 1 or 0, then widens to the target; char instead gets 'T' or 'F'.
        short temp = (short) (Boolean.TRUE.equals(object) ? 1 : 0);

        if (short.class.equals(type)) {
          return temp;
        } else if (int.class.equals(type)) {
          return (int) temp;
        } else if (long.class.equals(type)) {
          return (long) temp;
        } else if (float.class.equals(type)) {
          return (float) temp;
        } else if (double.class.equals(type)) {
          return (double) temp;
        } else if (byte.class.equals(type)) {
          return (byte) temp;
        } else if (char.class.equals(type)) {
          return (Boolean.TRUE.equals(object) ? 'T' : 'F');
        }
      }
    } else if (type.isInstance(object)) {
      // The four interface types get a new mutable copy so the caller can change it without
      // touching the source; the Set copy keeps iteration order. Any other instance is returned as
      // is.
      if (Collection.class.equals(type)) { // 集合
        return new ArrayList<Object>((Collection<Object>) object);
      } else if (List.class.equals(type)) { // 列表
        return new ArrayList<Object>((List<Object>) object);
      } else if (Set.class.equals(type)) { // 集合
        return new LinkedHashSet<Object>((Set<?>) object);
      } else if (Map.class.equals(type)) { // 字典
        return new LinkedHashMap<Object, Object>((Map<Object, Object>) object);
      }
      return object;
    }

    if (object instanceof String) { // 字符串
      result = parseStringValue((String) object, type);
    } else if (object instanceof InputStream && type.equals(byte[].class)) { // 输入流
      // Only a byte[] target reads a stream; the input stream is not closed here and stays the
      // caller's.
      InputStream is = (InputStream) object;
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      try {
        byte[] xx = new byte[BUFFER_SIZE];
        // read returns -1 at end of stream; each pass appends up to BUFFER_SIZE bytes.
        for (i = 0; (i = is.read(xx)) >= 0; ) {
          os.write(xx, 0, i); // 开始写入
        }
        result = os.toByteArray();
      } catch (IOException e) {
        throw new IllegalArgumentException("read input stream error:" + e.getMessage(), e);
      } finally {
        try {
          os.close();
        } catch (IOException e) {
        }
      }
      return result;
    } else if (object.getClass().isArray()) {
      result = parseArrayValue(object, type);
    } else if (object instanceof List<?>) {
      result = parseListValue((List<?>) object, type);
    }

    if (result == null) {
      // Fallback when no route produced a value.
      if (type.isArray()) { // 需要返回一个数组
        Class<?> component = type.getComponentType();

        // A lone value becomes a one-element array, e.g. Integer 5 to Integer[] gives {5}; 5 to
        // int[] gives null because int.class.isInstance is false for a boxed value.
        if (component.isInstance(object)) { // 同类型
          Object temp = Array.newInstance(component, 1);
          Array.set(temp, 0, object);
          return temp;
        }
      } else if (Collection.class.isAssignableFrom(type)) { // 集合类
        if (List.class.equals(type)) { // LIST
          result = new ArrayList<Object>();
        } else if (Set.class.equals(type)) { // SET
          result = new HashSet<Object>();
        } else if (Collection.class.equals(type)) { // LIST
          result = new ArrayList<Object>();
        }

        if (result != null) { // 建立支持
          ((Collection<Object>) result).add(object);
        }

      } else if (!type.getName().startsWith("java")) {
        throw new RuntimeException("Unimplemented");
      }
    }

    return result;
  }


}
