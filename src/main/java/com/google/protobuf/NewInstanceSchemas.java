package c.f.f;

/**
 * Holds an instance of the full runtime's NewInstanceSchemaFull, or {@code null} if that
 * class cannot be loaded, and a {@link y0}.
 */
public final class z0 {
  public static final x0 a;
  public static final x0 b;

  static {
    x0 full = null;
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      full = (x0) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // full runtime not available
    }
    a = full;
    b = new y0();
  }
}
