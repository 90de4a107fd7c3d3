/*
 * Immutable value for one provider row, implementing the generated ProviderModel. Because the
 * constructor is private, instances come only from create or from FACTORY's mapper. equals,
 * hashCode and toString cover all four fields, and text is compared exactly, with case.
 */
package com.fenbevex.android.stormshield.domains;

import com.fenbevex.android.stormshield.database.ProviderModel;
import com.squareup.sqldelight.RowMapper;

public class MediaProvider implements ProviderModel {

  /**
   * Private, so outside code reaches it only through FACTORY.
   */
  private static final Creator<MediaProvider> CREATOR = new Creator<MediaProvider>() {
    @Override
    public MediaProvider create(long id, String title, String logo_url, String call_letters) {
      return new MediaProvider(id, title, logo_url, call_letters);
    }
  };

  public static final Factory<MediaProvider> FACTORY = new Factory<>(CREATOR);
  /**
   * Pairs with the select_all query and reads that query's columns.
   */
  public static final RowMapper<MediaProvider> ROW_MAPPER =
      FACTORY.select_allMapper();

  private final long id;
  private final String title;
  private final String logoUrl;
  private final String callLetters;

  private MediaProvider(long id, String title, String logoUrl, String callLetters) {
    this.id = id;
    this.title = title;
    this.logoUrl = logoUrl;
    this.callLetters = callLetters;
  }

  @Override
  public long _id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String logo_url() {
    return logoUrl;
  }

  @Override
  public String call_letters() {
    return callLetters;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing classes instead of using instanceof means an instance of a subclass never equals a
    // MediaProvider.
    if (o == null || getClass() != o.getClass()) return false;

    MediaProvider that = (MediaProvider) o;

    if (id != that.id) return false;
    // A null field counts as equal only to null.
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null) return false;
    return callLetters != null ? callLetters.equals(that.callLetters) : that.callLetters == null;
  }

  @Override public int hashCode() {
    // XOR folds the long id's high half into its low half, so id 5 gives 5. Each text field then
    // adds its hash after the running value is multiplied by 31, and a null field adds 0.
    int result = (int) (id ^ (id >>> 32));
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
    result = 31 * result + (callLetters != null ? callLetters.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "MediaProvider{" +
        "id=" + id +
        ", title='" + title + '\'' +
        ", logoUrl='" + logoUrl + '\'' +
        ", callLetters='" + callLetters + '\'' +
        '}';
  }

  public static MediaProvider create(long id, String title, String logoUrl, String callLetters) {
    return new MediaProvider(id, title, logoUrl, callLetters);
  }
}
