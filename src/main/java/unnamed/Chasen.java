/*
 * Bridges to a native morphological analyser through JNI. parse encodes text in a
 * platform-dependent Japanese encoding, calls the native chasen with the bytes and a first-call
 * flag, and decodes the result with the same encoding. Static blocks run in order: the library
 * loads first, then the OS check picks Shift_JIS on Windows, with EUC-JP otherwise.
 */
package unnamed;

import java.util.StringTokenizer;

public class Chasen
{
  static
  {
    System.loadLibrary( "JChasen" );
  }

  static String os = null;
  static String kanjiCode = "EUC-JP";
  /**
   * Passed as true on the first native call only; parse and main set it to false afterwards.
   */
  static boolean first = true;

  public static void main( String[] args )
  {
    String test
      = "こんばんわ、月がきれいです。" + "\n"
      + "今日の天気はいいです。" + "\n"
      + "EOM";

    try
      {
				byte[] bTest = test.getBytes( kanjiCode );
				byte[] ret = chasen( test, bTest, bTest.length, first );
				calc( new String(ret, kanjiCode));
				first = false;
      }
    catch( Exception e )
      {
				e.printStackTrace();
      }
  }

  static
  {
    os = System.getProperty( "os.name" );
    if( os.indexOf( "Windows" ) != -1 ) {
      kanjiCode = "Shift_JIS";
    }
    if( os.indexOf( "Linux" ) != -1 ) {
      kanjiCode = "EUC-JP";
    }
  }

  /**
   * Synchronized on the class, so the shared first flag and the native call are used by one thread
   * at a time. The input always gets two trailing newlines before encoding, and any exception is
   * printed and rethrown.
   */
  public static synchronized String parse( final String str ) throws Exception
  {
    try
      {
				String test = str + "\n\n";
				byte[] bTest = test.getBytes( kanjiCode );
				byte[] ret = chasen( test, bTest, bTest.length, first );
				String ret1 = new String( ret, kanjiCode );
				first = false;
				return ret1;
      }
    catch( Exception e )
      {
				e.printStackTrace();
				throw e;
      }
  }

  public static synchronized native byte[] chasen( 
		 String test
		, byte[] bTest
		, int len
		, boolean first
	);

	/**
	 * Reads the fourth whitespace-separated field of each output line of the analyser.
	 */
	private static void calc(final String str) {
		StringTokenizer st = new StringTokenizer(str, "\n");
		int state = 0;

		while(st.hasMoreTokens()) {
			String line = st.nextToken();
			
			StringTokenizer st2 = new StringTokenizer(line);
			// EOS ends each sentence alone on its line
			if(st2.countTokens() < 4) continue;
			st2.nextToken();
			st2.nextToken();
			st2.nextToken();
			String kind = st2.nextToken();
			if(kind.indexOf("名詞") != -1) {
			} else {
			}
		}
	}
}
