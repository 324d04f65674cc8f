/*
 * Declares six pointer callbacks, each given one x and y coordinate pair.
 */
package net.selrorel.engine.library.input;

public interface PointerListener {
  void press(float x, float y);
  void move(float x, float y);
  void release(float x, float y);
  void hover(float x, float y);
  void scroll(float x, float y);
  void cancel(float x, float y);
}
