package com.google.protobuf;

/**
 * Holds an instance of the full runtime's NewInstanceSchemaFull, or {@code null} if that
 * class cannot be loaded, and a {@link NewInstanceSchemaLite}.
 */
public final class NewInstanceSchemas {
  public static final NewInstanceSchema a;
  public static final NewInstanceSchema b;

  static {
    NewInstanceSchema full = null;
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.NewInstanceSchemaFull");
      full = (NewInstanceSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // full runtime not available
    }
    a = full;
    b = new NewInstanceSchemaLite();
  }
}
