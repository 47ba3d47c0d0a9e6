/*
 * Constant tables only: public static int arrays of resource identifier values, one per field,
 * with no methods or behaviour.
 */
package app.camera.events;

/**
 * Abstract and with only static members, so it serves as a holder and is not instantiated
 * directly.
 */
public abstract class ResourceIdGroups {
  /**
   * Every array here lists its values in strictly ascending order.
   */
  public static final int[] attrs7f0401ef = { 2130969071, 2130969072, 2130969423, 2130970267, 2130970269, 2130970310 };
  
  public static final int[] attrs7f040049 = { 2130968649, 2130968650, 2130969373 };
  
  public static final int[] attrs7f040090 = { 2130968720, 2130969057, 2130969058, 2130970309 };
  
  public static final int[] attrs7f04008e = { 2130968718, 2130970307 };
  
  public static final int[] attrs7f04021e = { 2130969118 };
  
  public static final int[] attrs7f04026c = { 2130969196 };
  
  public static final int[] attrs7f0400af = { 2130968751 };
  
  /**
   * Eight values: the first six are consecutive, followed by two further ids.
   */
  public static final int[] attrs7f0402d9 = { 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969319, 2130970364 };
  
  public static final int[] attrs7f040486 = { 2130969734, 2130970243, 2130970352 };
  
  public static final int[] attrs7f0406ef = { 2130970351 };
  
  /**
   * The largest group, with 25 values spread over three lines.
   */
  public static final int[] attrs7f040001 = { 
      2130968577, 2130968664, 2130968671, 2130968818, 2130968819, 2130969055, 2130969056, 2130969287, 2130969299, 2130969552, 
      2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 
      2130969784, 2130970291, 2130970293, 2130970349, 2130970389 };
  
  public static final int[] attrs7f0400f5 = { 2130968821, 2130968822, 2130969724 };
  
  public static final int[] attrs7f0404f7 = { 2130969847 };
  
  public static final int[] attrs7f0406ca = { 2130970314 };
  
  public static final int[] attrs7f040214 = { 2130969108 };
  
  public static final int[] attrs7f0403a2 = { 2130969506 };
  
  public static final int[] attrs7f04041e = { 2130969630, 2130969631 };
  
  public static final int[] attrs7f04040e = { 2130969614, 2130969633, 2130969818, 2130969820, 2130969823, 2130969828, 2130969829, 2130969830 };
  
  /**
   * Three consecutive values, continued directly by the three in the next array.
   */
  public static final int[] attrs7f040676 = { 2130970230, 2130970231, 2130970232 };
  
  public static final int[] attrs7f040679 = { 2130970233, 2130970234, 2130970235 };
  
  public static final int[] attrs7f040501 = { 2130969857 };
  
  public static final int[] attrs7f0402ee = { 2130969326 };
  
  public static final int[] attrs7f04047a = { 2130969722, 2130970000 };
}
