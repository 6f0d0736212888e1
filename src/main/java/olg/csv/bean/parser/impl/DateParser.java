package olg.csv.bean.parser.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import olg.csv.base.UsageInvalideException;
import olg.csv.bean.Util;
import olg.csv.bean.parser.AbstractParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parsing Date and subclass of Date with SimpleDateFormat and first constructor parameter (long) if not 
 * like subclass java.sql.Date,java.sql.Time,java.sql.Timestamp
 *
 *
 */
public final class DateParser extends AbstractParser<Date> {

  private static final Logger LOGGER =
         LoggerFactory.getLogger(DateParser.class);

  /** The date format. */
  private final DateFormat dateFormat;

  /** The concrete class. */
  private Class<? extends Date> concreteClass = null;

  /** The constructor. */
  private Constructor<? extends Date> constructor = null;

  /**
   * Parses the value.
   *
   * @param value
   *          the value
   * @return the date
   * @see olg.csv.bean.parser.AbstractParser#parse(java.lang.String)
   */
  @Override
  public Date parse(final String value) {

    String errorMessage = "Error on parsing ";
    // An empty cell gives no date.
    if (value == null) {
      return null;
    }
    // parsing date with SimpleDateFormat
    Date date = null;
    try {
      // The value is passed untrimmed to the SimpleDateFormat.
      date = dateFormat.parse(value);
    } catch (ParseException e) {
      throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
    }
    // building subclass instance if necessary
    if (concreteClass != null) {
      // if use default constructeur
      if (constructor == null) {
        // Path taken only when concreteClass has a public no-arg constructor but no public (long)
        // one; the parsed millis are copied with setTime.
        try {
          // newInstance
          Date date2 = concreteClass.newInstance();
          // setTime
          date2.setTime(date.getTime());
          // date reference to date2
          date = date2;
        } catch (InstantiationException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        } catch (IllegalAccessException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        }
      } else {
        // use constructor with long parameter
        try {
          // reference to constructed instance
          date = constructor.newInstance(date.getTime());
        } catch (IllegalArgumentException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        } catch (InstantiationException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        } catch (IllegalAccessException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        } catch (InvocationTargetException e) {
          LOGGER.error(errorMessage, e);
          throw new olg.csv.bean.parser.ParseException(errorMessage + value, e);
        }
      }
    }
    // result
    return date;
  }

  /**
   * Instantiates a new date parser.
   *
   * @param format
   *          the format
   * @param concreteClass
   *          the concrete class
   * @param locale
   *          the locale
   */
  public DateParser(final String format,
      final Class<? extends Date> concreteClass, final Locale locale) {
    // arguments verification
    // format
    if ((format == null) || ("".equals(format.trim()))) {
      // A null or blank pattern is rejected before SimpleDateFormat is built.
      throw new UsageInvalideException("DateParser format argument must be "
          + "conformed to SimpleDateFormat specifications");
    } else {
      try {
        // Without a locale the SimpleDateFormat takes the default locale.
        if (locale == null) {
          dateFormat = new SimpleDateFormat(format);
        } else {
          dateFormat = new SimpleDateFormat(format, locale);
        }
      } catch (IllegalArgumentException ex) {
        // SimpleDateFormat throws IllegalArgumentException for a malformed pattern; it is reported
        // as a usage error.
        throw new UsageInvalideException("DateParser argument " + format
            + "must be conformed to SimpleDateFormat specifications", ex);
      }
    }

    if (concreteClass != null) {
      // checking concreteClass check if extends java.util.Date
      if (!checkconcreteClass(concreteClass)) {
        throw new UsageInvalideException("DateParser constructor : "
            + "concreteClass argument must extend java.util.Date");
      }
      // Stored before the constructor lookup so parse knows a subclass instance must be built,
      // whichever constructor is found.
      this.concreteClass = concreteClass;
      // tester si le constructeur public (long) existe pour savoir si concreteClass possede le constructeur
      try {
        // A public (long) constructor is preferred; it covers java.sql.Date, Time and Timestamp,
        // which take epoch milliseconds.
        this.constructor = concreteClass.getConstructor(long.class);
      } catch (NoSuchMethodException e) {
        // tester si le constructeur public sans arg existe pour savoir si concreteClass possede le constructeur
        try {
          // Only checks that a public no-arg constructor exists; parse later relies on it through
          // newInstance.
          concreteClass.getConstructor();
        } catch (NoSuchMethodException e2) {
          throw new UsageInvalideException("DateParser argument ["
              + concreteClass + "] must have a constructor with no argument "
              + "or a constructor with long parameter", e2);
        }

      }
    }
  }

  /**
   * Checks that the class is a concrete subclass of java.util.Date.
   *
   * @param concreteClass
   *          the concrete class
   * @return true, if successful
   */
  public boolean checkconcreteClass(Class<?> concreteClass) {
    boolean retour = false;

    // Walks up the superclass chain until Date is reached; getSuperclass gives null past Object,
    // which ends the recursion with false.
    if ((concreteClass != null) && (Util.isConcrete(concreteClass))
        && (!concreteClass.isArray())) {
      // condition d'arret de la recursion
      if (concreteClass.equals(Date.class)) {
        retour = true;
      } else {
        retour = checkconcreteClass(concreteClass.getSuperclass());
      }

    }

    return retour;
  }



}
