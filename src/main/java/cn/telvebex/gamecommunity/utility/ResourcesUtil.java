/*
 * Looks up resource ids by name at run time, through reflection on the R class.
 */
package cn.telvebex.gamecommunity.utility;

import com.dallaria.R;

/**
 * The app's resource ids by type and name; 0 when there is none.
 */
public class ResourcesUtil {

  private static int get(String type, String name) {
    try {
      // Builds the nested class name, for example R$string, and reads the named static int field;
      // any failure in the lookup returns 0.
      return Class.forName(R.class.getName() + "$" + type).getField(name).getInt(null);
    } catch (Exception e) {
      return 0;
    }
  }

  public static int getString(String name) {
    return get("string", name);
  }

  public static int getLayout(String name) {
    return get("layout", name);
  }

  public static int getId(String name) {
    return get("id", name);
  }

  public static int getArray(String name) {
    return get("array", name);
  }
}
