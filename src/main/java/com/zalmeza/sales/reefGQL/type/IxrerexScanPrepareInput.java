/*
 * Holds a business ID, a scan request source and an optional callback URL as an immutable GraphQL
 * input object, made only through its Builder and written out field by field by its marshaller.
 * The builder requires businessId and source to be non-null, so the marshaller, hashCode and
 * equals use them without checks. internalCallbackUrl is wrapped in an Input, so a URL that was
 * never set is left out of the request entirely.
 */
package com.zalmeza.sales.reefGQL.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;

public final class IxrerexScanPrepareInput implements InputType {
  private final String businessId;

  private final ScanRequestSource source;

  private final Input<String> internalCallbackUrl;

  /**
   * Cached hash, valid only once $hashCodeMemoized is true; caching is sound because the three
   * data fields are final.
   */
  private transient volatile int $hashCode;

  private transient volatile boolean $hashCodeMemoized;

  IxrerexScanPrepareInput(String businessId, ScanRequestSource source,
      Input<String> internalCallbackUrl) {
    this.businessId = businessId;
    this.source = source;
    this.internalCallbackUrl = internalCallbackUrl;
  }

  public String businessId() {
    return this.businessId;
  }

  public ScanRequestSource source() {
    return this.source;
  }

  /**
   * Returns null both when the URL was never set and when it was set to null; the two cases differ
   * only inside the Input.
   */
  public String internalCallbackUrl() {
    return this.internalCallbackUrl.value;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override 
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeCustom("businessId", CustomType.ID, businessId);
        writer.writeString("source", source.rawValue());
        // An absent Input writes no key at all, while a defined one writes its value, which may be
        // null.
        if (internalCallbackUrl.defined) {
          writer.writeString("internalCallbackUrl", internalCallbackUrl.value);
        }
      }
    };
  }

  @Override 
  public int hashCode() {
    if (!$hashCodeMemoized) {
      // Starts at 1, then for each field multiplies by 1000003 and XORs in that field's hash, so
      // after the first field h equals 1000003 ^ businessId.hashCode().
      int h = 1;
      h *= 1000003;
      h ^= businessId.hashCode();
      h *= 1000003;
      h ^= source.hashCode();
      h *= 1000003;
      h ^= internalCallbackUrl.hashCode();
      $hashCode = h;
      $hashCodeMemoized = true;
    }
    return $hashCode;
  }

  @Override 
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IxrerexScanPrepareInput) {
      IxrerexScanPrepareInput that = (IxrerexScanPrepareInput) o;
      return this.businessId.equals(that.businessId)
       && this.source.equals(that.source)
       && this.internalCallbackUrl.equals(that.internalCallbackUrl);
    }
    return false;
  }

  public static final class Builder {
    private String businessId;

    private ScanRequestSource source;

    /**
     * Defaults to absent, so a caller who never sets the URL sends no internalCallbackUrl field.
     */
    private Input<String> internalCallbackUrl = Input.absent();

    Builder() {
    }

    public Builder businessId(String businessId) {
      this.businessId = businessId;
      return this;
    }

    public Builder source(ScanRequestSource source) {
      this.source = source;
      return this;
    }

    public Builder internalCallbackUrl(String internalCallbackUrl) {
      this.internalCallbackUrl = Input.fromNullable(internalCallbackUrl);
      return this;
    }

    public Builder internalCallbackUrlInput(Input<String> internalCallbackUrl) {
      this.internalCallbackUrl = Utils.checkNotNull(internalCallbackUrl, "internalCallbackUrl == null");
      return this;
    }

    public IxrerexScanPrepareInput build() {
      Utils.checkNotNull(businessId, "businessId == null");
      Utils.checkNotNull(source, "source == null");
      return new IxrerexScanPrepareInput(businessId, source, internalCallbackUrl);
    }
  }
}
