/**
 * Checked exception for failed student lookups; the string constructor puts "No such student: " in
 * front of the given value.
 */
public class NoSuchStudentException extends Exception {

 public NoSuchStudentException() { }

 public NoSuchStudentException(String s) {
  super("No such student: " + s);
 }

}
