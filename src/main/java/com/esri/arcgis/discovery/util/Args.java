package com.esri.arcgis.discovery.util;

public class Args
{
  // Throws IllegalArgumentException when any of the given arguments is null.
  public static void checkForNull(Object[] args)
  {
    // An empty array passes; the message gives the position of the first null.
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null)
        throw new IllegalArgumentException("Argument " + i + " is null");
    }
  }
}
