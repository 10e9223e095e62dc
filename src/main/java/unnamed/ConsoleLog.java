/*
 * Static logging helpers that write an object to standard output or error; reset does nothing.
 */
package unnamed;

public class ConsoleLog {

    public static void printException() {
        System.err.println("Exception");
        reset();
    }

    public static void print(Object o) {
        System.out.println(o);
    }

    public static void reset() {
    }

    /**打印调试信息*/
    public static void printError(Object object) {
        System.err.println(object);
    }

}
