/*
 * Performs a blocking HTTP GET: it appends a query string built from a map to the URL, reads the
 * response as UTF-8 lines and returns them joined. Query values are URL-encoded as GBK, while the
 * response is decoded as UTF-8.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpUtil {

  private HttpUtil() {
  }

  public static String fetch(String url, Map map) throws IOException {
    StringBuffer stringBuff = new StringBuffer();
    List lineList = new ArrayList();
    String urlString;
    // If the URL already has a question mark, the parameters follow an ampersand instead. A null
    // or empty map gives an empty query, so the URL ends in a bare ? or &.
    if (url.indexOf("?") == -1) {
      urlString = url + "?" + buildQuery(map);
    } else {
      urlString = url + "&" + buildQuery(map);
    }

    URL urlMID = new URL(urlString);
    HttpURLConnection urlConn = (HttpURLConnection) urlMID.openConnection();
    urlConn.setUseCaches(false);
    // setFollowRedirects is static, so it changes the default for every HttpURLConnection created
    // afterwards in the process.
    HttpURLConnection.setFollowRedirects(true);
    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), Charset.forName("UTF-8")));

    String s;
    try {
      // readLine drops line terminators, so lines are joined with no separator: a body of lines
      // "a" and "b" returns "ab".
      while ((s = reader.readLine()) != null) {
        lineList.add(s);
      }
    } finally {
      reader.close();
    }
    if (lineList.size() > 0) {
      for (int i = 0; i < lineList.size(); ++i) {
        stringBuff.append((String) lineList.get(i));
      }
    }

    return stringBuff.toString();
  }

  private static String buildQuery(Map map) {
    String value = "";
    // A null or empty map returns an empty string.
    if (map != null && map.keySet().size() != 0) {
      StringBuffer buff = new StringBuffer();
      Iterator iterator = map.keySet().iterator();

      while (iterator.hasNext()) {
        Object key = iterator.next();
        String keyString = String.valueOf(key);
        if (map.containsKey(key)) {
          Object valueObj = map.get(key);
          // A null value becomes empty, giving "key=" for that key.
          if (valueObj != null) {
            value = valueObj.toString();
          } else {
            value = "";
          }

          try {
            // Only values are encoded; keys are appended as they are. Example: a map of a to 1 and
            // b to "x y" yields "a=1&b=x+y", with pairs in the map's key order.
            value = URLEncoder.encode(value, "GBK");
          } catch (UnsupportedEncodingException exception) {
            exception.printStackTrace();
          }

          buff.append(keyString).append("=").append(value).append("&");
        }
      }

      value = buff.toString();
      System.out.println("strURL=" + value);
      // Removes the trailing & left by the loop.
      String lastChar = "" + value.charAt(value.length() - 1);
      if ("&".equals(lastChar)) {
        value = value.substring(0, value.length() - 1);
      }
    } else {
      value = "";
    }

    return value;
  }
}
