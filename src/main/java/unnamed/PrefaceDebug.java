/*
 * Static debug output to standard error, gated by one flag that is off by default. Each message is
 * prefixed with the passed object's class in brackets, or a blank when the object is null.
 */
package unnamed;

/**
   主に、デバッグ関連の機能を提供するクラス
*/
class PrefaceDebug {
    /**
       引数stを標準エラーに出力する。
       stの前に、引数oのクラス名を [ ] で囲んで表示する。
       ステータスが真の場合にのみ、出力が行われる。
       @param st 出力文字列
       @param o　出力の先頭に表示されるクラス名の元になるオブジェクト
       @see #setStatus(boolean)
    */
    public static void println(String st, Object o) {
	if(status_) {
	    String className = " ";
	    if(o != null) {
		// Class.toString gives the form "class pkg.Name", and that is what appears in the
		// brackets.
		className = o.getClass().toString();
	    }
	    System.err.println("["+ className + "] " + st);
	}
    }

    /**
     * Same as println but without a line end, so later output continues the line.
     */
    public static void print(String st, Object o) {
	if(status_) {
	    String className = " ";
	    if(o != null) {
		className = o.getClass().toString();
	    }
	    System.err.print("["+ className + "] " + st);
	}
    }
    public static void setStatus(boolean debug) {
	status_ = debug;
    }


    private static boolean status_ = false;

}
