/*
 * Thin wrapper over a raw java.util.Hashtable whose put removes any existing entry first, so a key
 * always holds the latest value. contains tests values and containsKey tests keys. Hashtable
 * throws NullPointerException for null keys or values.
 */
package CLib;

import java.util.Enumeration;
import java.util.Hashtable;

public class mHashtable
{
  public Hashtable htb;
  
  public mHashtable() { this.htb = new Hashtable(); }
  
  public void clear()
  {
    this.htb.clear();
  }
  
  public boolean contains(Object value) {
    return this.htb.contains(value);
  }
  
  public boolean containsKey(Object value) {
    return this.htb.containsKey(value);
  }
  
  public Object get(String key) {
    return this.htb.get(key);
  }
  
  public Enumeration keys() {
    return this.htb.keys();
  }
  
  public void put(String key, Object value) {
    if (this.htb.containsKey(key)) {
      this.htb.remove(key);
    }
    this.htb.put(key, value);
  }
  
  public void remove(Object key)
  {
    this.htb.remove(key);
  }
  
  public int size() {
    return this.htb.size();
  }
}
