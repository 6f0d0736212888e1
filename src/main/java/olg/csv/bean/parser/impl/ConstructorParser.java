/*
 * Turns a cell string into a T by calling T's public single-String constructor, which is looked up
 * once when the parser is built and reused on every parse call. A null value gives null, and
 * reflection failures are wrapped in ParseException.
 */
package olg.csv.bean.parser.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import olg.csv.bean.parser.AbstractParser;
import olg.csv.bean.parser.ParseException;

/**
 * generic parser based on constructor T(String)
 *
 *
 * @param <T>
 */
public final class ConstructorParser<T> extends AbstractParser<T> {
  private Constructor<T> constructeur;

  @Override
  public T parse(final String value) {
    try {
      return value == null ? null : constructeur.newInstance(value);
    } catch (final IllegalArgumentException e) {
      throw new ParseException("ConstructorParser["
          + constructeur.getDeclaringClass().getName() + "] error ", e);
    } catch (final InstantiationException e) {
      throw new ParseException("ConstructorParser["
          + constructeur.getDeclaringClass().getName() + "] error ", e);
    } catch (final IllegalAccessException e) {
      throw new ParseException("ConstructorParser["
          + constructeur.getDeclaringClass().getName() + "] error ", e);
    } catch (final InvocationTargetException e) {
      // Passes on the exception thrown inside the constructor itself, so new Integer("x") reports
      // its NumberFormatException as the cause.
      throw new ParseException("ConstructorParser["
          + constructeur.getDeclaringClass().getName() + "] error: ",
          e.getTargetException());
    }
  }

  /**
   * construct generic parser with T(String) constructor
   *
   * @param clazz
   * @throws NoSuchMethodException
   */
  public ConstructorParser(final Class<T> clazz) throws NoSuchMethodException {
    // Fails here with NoSuchMethodException when T has no public T(String), so a bad type is
    // rejected before any parsing.
    constructeur = clazz.getConstructor(String.class);
  }

}
