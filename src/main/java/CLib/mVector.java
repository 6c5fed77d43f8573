package CLib;

import java.util.Vector;

/**
 * Growable list of objects, in the style of mHashtable: a wrapper over java.util.Vector. The name
 * given to the constructor only tells in logs which list it is.
 */
public class mVector
{
  public Vector v;
  public String name;

  public mVector() { this.v = new Vector(); }

  public mVector(String name) {
    this();
    this.name = name;
  }

  public void addElement(Object o) {
    this.v.addElement(o);
  }

  public Object elementAt(int index) {
    return this.v.elementAt(index);
  }

  public int size() {
    return this.v.size();
  }

  public void removeAllElements() {
    this.v.removeAllElements();
  }

  public boolean removeElement(Object o) {
    return this.v.removeElement(o);
  }

  public void removeElementAt(int index) {
    this.v.removeElementAt(index);
  }
}
