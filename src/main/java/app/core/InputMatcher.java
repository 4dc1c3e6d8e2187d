/*
 * Set of predicates for key and character tests plus range, pair, quadrant and near-equality
 * checks on ints and floats; the rules live in the implementing classes.
 */
package app.core;

public interface InputMatcher {
  boolean isDisabled(int key);
  boolean isSeparator(char ch);
  boolean isSupported(int key);
  boolean matchesBounds(int value, int min, int max, int reference);
  boolean matchesPair(int value, int reference);
  boolean matchesQuadrant(int value, int min, int max, int reference);
  boolean matchesQuadrantAlt(int value, int min, int max, int reference);
  boolean matchesTriple(int value, int min, int max);
  boolean isNearlyEqual(float a, float b);
}
