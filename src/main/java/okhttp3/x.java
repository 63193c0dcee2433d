/*
 * Each instance gets fresh delimiter bytes from a random UUID string encoded as UTF-8, plus an
 * empty list.
 */
package okhttp3;

import java.util.ArrayList;
import java.util.UUID;

import okio.ByteString;

public final class x {
  public w_2 b = z.e;  //类型
  public final ArrayList c = new ArrayList<>();   //存放part参数
  public final ByteString a;          // 分隔符

  public x() {
    a = ByteString.encodeUtf8(UUID.randomUUID().toString());
  }
}
