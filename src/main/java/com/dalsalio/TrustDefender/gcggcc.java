package com.dalsalio.TrustDefender;

import com.dalsalio.TrustDefender.internal.cgggcg;
import com.dalsalio.TrustDefender.internal.xkkkkk;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class gcggcc {
  public static int b043B043Bлл043B043B = 2;
  private static final int b043Bл043B043Bл043B = 1000;
  private static final boolean bл043B043B043Bл043B = false;
  public static int bл043Bлл043B043B;
  public static int b043Bллл043B043B;
  public static int bлл043Bл043B043B;
  private static final String b043B043Bл043Bл043B;
  // Recorded entries: formatted key -> milliseconds since the previous entry
  private static final Hashtable<String, Long> bлл043B043Bл043B;
  // Threshold in seconds; a summary is only produced when this is positive
  private static volatile int b043B043B043B043Bл043B;

  static {
    b043Bллл043B043B = 19;
    bл043Bлл043B043B = 1;
    String tag = ooaooo.bЮ042E042E042EЮ042E(gcggcc.class);
    int state = b043Bллл043B043B;
    if (state * (bл043Bлл043B043B + state) % b043B043Bлл043B043B != 0) {
      b043Bллл043B043B = 48;
      bлл043Bл043B043B = 15;
    }
    b043B043Bл043Bл043B = tag;
    bлл043B043Bл043B = new Hashtable<String, Long>();
    b043B043B043B043Bл043B = 0;
  }

  private long bлллл043B043B = jjjjoo.jjjjoo$jooooj.b043Cмммм043C();

  /**
   * Builds a summary of the recorded entries, slowest first and at most ten of them.
   *
   * @param l the start time in milliseconds
   * @return the summary, or null if no threshold is set or it has not been exceeded yet
   */
  @Nullable
  public static String b041D041D041D041D041D041DН(long l) throws Throwable {
    long elapsed = jjjjoo.jjjjoo$jooooj.b043Cмммм043C() - l;
    if (b043B043B043B043Bл043B > 0
        && elapsed > TimeUnit.MILLISECONDS.convert(b043B043B043B043Bл043B, TimeUnit.SECONDS)) {
      Set<Map.Entry<String, Long>> set = bлл043B043Bл043B.entrySet();

      ArrayList<Map.Entry<String, Long>> list = new ArrayList<Map.Entry<String, Long>>(set);

      // Sorts by recorded time, largest first
      Collections.sort(list, new Comparator() {
        public static int b043B043B043Bл043B043B = 1;
        public static int b043Bл043Bл043B043B = 2;
        public static int bл043B043Bл043B043B;
        public static int bллл043B043B043B = 2;

        public static int b041DНН041D041D041DН() {
          return 2;
        }

        public static int bННН041D041D041DН() {
          return 4;
        }

        @Override
        public int compare(Object o, Object o1) {
          int state = b043Bл043Bл043B043B;
          if (state * (b043B043B043Bл043B043B + state) % bллл043B043B043B != 0) {
            b043Bл043Bл043B043B = bННН041D041D041DН();
            bл043B043Bл043B043B = 77;
            int next = b043Bл043Bл043B043B;
            if ((b043B043B043Bл043B043B + next) * next % b041DНН041D041D041DН()
                != bл043B043Bл043B043B) {
              b043Bл043Bл043B043B = 69;
              bл043B043Bл043B043B = bННН041D041D041DН();
            }
          }
          return compare((Map.Entry<String, Long>) o, (Map.Entry<String, Long>) o1);
        }

        public int compare(Map.Entry<String, Long> a, Map.Entry<String, Long> b) {
          int state = b043Bл043Bл043B043B;
          if (state * (b043B043B043Bл043B043B + state) % bллл043B043B043B != 0) {
            b043Bл043Bл043B043B = bННН041D041D041DН();
            bл043B043Bл043B043B = 25;
          }
          int next = b043Bл043Bл043B043B;
          if ((b043B043B043Bл043B043B + next) * next % bллл043B043B043B != bл043B043Bл043B043B) {
            b043Bл043Bл043B043B = bННН041D041D041DН();
            bл043B043Bл043B043B = 65;
          }
          return (b.getValue()).compareTo(a.getValue());
        }
      });

      Method patternMethod = cgggcg.class.getMethod(
          xkkkkk.b04260426Ц04260426Ц0426Ц("", '\u00da', '\u001b', '\u0002'),
          String.class, char.class, char.class);
      Object patternResult;
      try {
        patternResult = patternMethod.invoke(null, new Object[] {"", 'O', '\u0005'});
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      String decimalPattern = (String) patternResult;
      NumberFormat decimal = new DecimalFormat(decimalPattern);

      StringBuilder builder = new StringBuilder();

      Method totalMethod = cgggcg.class.getMethod(
          xkkkkk.b0426ЦЦ04260426Ц0426Ц("", '\u00fe', '\0'),
          String.class, char.class, char.class, char.class);
      Object totalResult;
      try {
        totalResult = totalMethod.invoke(null, new Object[] {"", '\u00da', '\u001b', '\u0002'});
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      builder.append(String.format((String) totalResult, decimal.format(elapsed / 1000.0)));

      Iterator<Map.Entry<String, Long>> iterator = list.iterator();
      int count = 0;
      while (true) {
        boolean hasNext = iterator.hasNext();
        int state = b043Bллл043B043B;
        if (state * (bл043Bлл043B043B + state) % b043B043Bлл043B043B != 0) {
          b043Bллл043B043B = b041D041DН041D041D041DН();
          bлл043Bл043B043B = 12;
        }
        if (!hasNext) {
          break;
        }
        Map.Entry<String, Long> e = iterator.next();
        String key = e.getKey();
        Long opTime = e.getValue();

        Method splitMethod = cgggcg.class.getMethod(
            xkkkkk.b04260426Ц04260426Ц0426Ц("", 'R', '\u0084', '\u0002'),
            String.class, char.class, char.class, char.class);
        Object splitResult;
        try {
          splitResult = splitMethod.invoke(null, new Object[] {"", 'R', '\u0084', '\u0002'});
        } catch (InvocationTargetException ex) {
          throw ex.getCause();
        }
        String[] keys = key.split((String) splitResult);

        Method templateMethod = cgggcg.class.getMethod(
            xkkkkk.b0426ЦЦ04260426Ц0426Ц("", 'O', '\u0005'),
            String.class, char.class, char.class);
        Object templateResult;
        try {
          templateResult = templateMethod.invoke(null, new Object[] {"", '\u00fe', '\0'});
        } catch (InvocationTargetException ex) {
          throw ex.getCause();
        }
        String template = (String) templateResult;

        Object[] lineArgs = new Object[2];
        lineArgs[0] = keys[keys.length - 1];
        int lineState = b043Bллл043B043B;
        if ((bл043Bлл043B043B + lineState) * lineState % bНН041D041D041D041DН()
            != bлл043Bл043B043B) {
          b043Bллл043B043B = 88;
          bлл043Bл043B043B = 5;
        }
        lineArgs[1] = decimal.format(opTime.doubleValue() / 1000.0);
        builder.append(String.format(template, lineArgs));
        if (++count >= 10) {
          break;
        }
      }
      return builder.toString();
    } else {
      return null;
    }
  }

  public static int b041D041DН041D041D041DН() {
    return 91;
  }

  /**
   * Removes all recorded entries.
   */
  public static void b041DН041D041D041D041DН() {
    bлл043B043Bл043B.clear();
  }

  public static void bН041D041D041D041D041DН(int seconds) {
    if (seconds > 0) {
      b043B043B043B043Bл043B = seconds;
      int base = b041D041DН041D041D041DН();
      if (base * (bл043Bлл043B043B + base) % b043B043Bлл043B043B != 0) {
        b043Bллл043B043B = b041D041DН041D041D041DН();
        bл043Bлл043B043B = b041D041DН041D041D041DН();
        if ((b041D041DН041D041D041DН() + bл043Bлл043B043B) * b041D041DН041D041D041DН()
            % b043B043Bлл043B043B != bлл043Bл043B043B) {
          b043Bллл043B043B = 34;
          bлл043Bл043B043B = 36;
        }
      }
    }
  }

  public static int bНН041D041D041D041DН() {
    return 2;
  }

  /**
   * Records the time passed since the previous entry under a key built from both names.
   */
  public void bН041DН041D041D041DН(@Nonnull String opName, @Nonnull String msgName) {
    try {
      long delta = jjjjoo.jjjjoo$jooooj.b043Cмммм043C() - bлллл043B043B;
      int state = b043Bллл043B043B;
      if (state * (bл043Bлл043B043B + state) % b043B043Bлл043B043B != 0) {
        int next = b043Bллл043B043B;
        if (next * (bл043Bлл043B043B + next) % bНН041D041D041D041DН() != 0) {
          b043Bллл043B043B = b041D041DН041D041D041DН();
          bл043Bлл043B043B = b041D041DН041D041D041DН();
        }
        b043Bллл043B043B = 15;
        bл043Bлл043B043B = 45;
      }

      Hashtable<String, Long> entries = bлл043B043Bл043B;
      Locale locale = Locale.getDefault();
      Method keyMethod = cgggcg.class.getMethod(
          xkkkkk.b0426ЦЦ04260426Ц0426Ц("", 'r', '\u0001'),
          String.class, char.class, char.class);
      Object keyResult;
      try {
        keyResult = keyMethod.invoke(null, new Object[] {"", 'r', '\u0001'});
      } catch (InvocationTargetException e) {
        throw e.getCause();
      }
      String keyFormat = (String) keyResult;

      String key = String.format(locale, keyFormat,
          bлл043B043Bл043B.size(), opName, msgName);
      entries.put(key, delta);

      bлллл043B043B = jjjjoo.jjjjoo$jooooj.b043Cмммм043C();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
