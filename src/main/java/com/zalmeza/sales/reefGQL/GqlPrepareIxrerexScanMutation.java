/*
 * Wraps one GraphQL mutation for the Apollo runtime: it sends an IxrerexScanPrepareInput under the
 * variable name payload and turns the reply into immutable value objects. The mutation builds its
 * Variables once in the constructor, and Variables exposes the payload both as a map and as a
 * marshaller that writes it under the key payload. Reading the reply runs top down: Data.Mapper
 * reads the single ixrerexScanPrepare object through IxrerexScanPrepare.Mapper, which hands each
 * inputErrors element to InputError.Mapper. Each value class keeps a positional $responseFields
 * array that its marshaller and its Mapper index the same way, and each caches its toString and
 * hashCode after the first call.
 */
package com.zalmeza.sales.reefGQL;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.zalmeza.sales.reefGQL.type.CustomType;
import com.zalmeza.sales.reefGQL.type.IxrerexScanPrepareInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class GqlPrepareIxrerexScanMutation implements Mutation<GqlPrepareIxrerexScanMutation.Data, GqlPrepareIxrerexScanMutation.Data, GqlPrepareIxrerexScanMutation.Variables> {
  /**
   * Opaque identifier handed out by operationId(); nothing in this class derives it or checks it
   * against QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "9b0de9b2a733703ca7db2b2d9cabf8244a5b81a8858b2d909738be8357a5a968";

  /**
   * The selection here must list the same response names as IxrerexScanPrepare.$responseFields and
   * InputError.$responseFields, because the mappers read exactly those names, so the text and the
   * arrays have to be changed together; $payload is the variable that Variables writes and that
   * Data.$responseFields refers to.
   */
  public static final String QUERY_DOCUMENT = "mutation GqlPrepareIxrerexScan($payload: IxrerexScanPrepareInput!) {\n"
      + "  ixrerexScanPrepare(input: $payload) {\n"
      + "    __typename\n"
      + "    didSucceed\n"
      + "    customerInternalReference\n"
      + "    userReference\n"
      + "    callbackUrl\n"
      + "    successUrl\n"
      + "    errorUrl\n"
      + "    eventId\n"
      + "    inputErrors {\n"
      + "      __typename\n"
      + "      message\n"
      + "      path\n"
      + "      code\n"
      + "    }\n"
      + "  }\n"
      + "}";

  /**
   * One shared anonymous instance, returned by name() for every mutation object.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      // Must equal the operation name in QUERY_DOCUMENT ("GqlPrepareIxrerexScan").
      return "GqlPrepareIxrerexScan";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final Variables variables;

  /**
   * The null check here matters because the Variables marshaller calls payload.marshaller()
   * directly and would fail on a null payload.
   */
  public GqlPrepareIxrerexScanMutation(@NotNull IxrerexScanPrepareInput payload) {
    Utils.checkNotNull(payload, "payload == null");
    variables = new Variables(payload);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Mutation is parameterised with Data for both the raw and the wrapped type, so the data passes
   * through unchanged.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public Variables variables() {
    return variables;
  }

  /**
   * Returns a fresh Data.Mapper on each call; that mapper creates its own nested
   * IxrerexScanPrepare.Mapper and InputError.Mapper in field initializers.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull final BufferedSource source,
      @NotNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Passes this operation and the given scalar adapters to the parser; the adapters matter for
    // the three CustomType.URL fields, which IxrerexScanPrepare.Mapper reads through
    // readCustomType.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull final BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so any adapter registered for CustomType.URL outside this
    // call is not consulted on this path.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Alternative to the constructor; the Builder's build() repeats the null check before
   * constructing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   *  Input wrapper
   */
  public static final class Variables extends Operation.Variables {
    private final IxrerexScanPrepareInput payload;

    /**
     * A LinkedHashMap with a single key, payload, filled in the constructor; transient keeps it
     * out of Java serialization of the Variables object.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so in this class the only caller is the mutation constructor, and the
     * payload has already passed its null check.
     */
    Variables(@NotNull IxrerexScanPrepareInput payload) {
      this.payload = payload;
      this.valueMap.put("payload", payload);
    }

    public IxrerexScanPrepareInput payload() {
      return payload;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Hands out a read-only view, so callers cannot add or remove variables; the payload object
      // itself is not copied.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the payload as a nested object and leaves its field encoding to
          // IxrerexScanPrepareInput's own marshaller; the key must match $payload in
          // QUERY_DOCUMENT.
          writer.writeObject("payload", payload.marshaller());
        }
      };
    }
  }

  /**
   * Immutable result of the ixrerexScanPrepare field, built by its Mapper from a response reader
   * and written back out by marshaller().
   */
  public static class IxrerexScanPrepare {
    /**
     * The marshaller writes and the Mapper reads by the positions 0 to 8 in this array, so
     * reordering entries breaks both; only __typename and didSucceed pass false for the optional
     * flag, and the other seven may be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forBoolean("didSucceed", "didSucceed", null, false, Collections.emptyList()),
      ResponseField.forString("customerInternalReference", "customerInternalReference", null, true, Collections.emptyList()),
      ResponseField.forString("userReference", "userReference", null, true, Collections.emptyList()),
      ResponseField.forCustomType("callbackUrl", "callbackUrl", null, true, CustomType.URL, Collections.emptyList()),
      ResponseField.forCustomType("successUrl", "successUrl", null, true, CustomType.URL, Collections.emptyList()),
      ResponseField.forCustomType("errorUrl", "errorUrl", null, true, CustomType.URL, Collections.emptyList()),
      ResponseField.forString("eventId", "eventId", null, true, Collections.emptyList()),
      ResponseField.forList("inputErrors", "inputErrors", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    /**
     * Mapper unboxes the Boolean from readBoolean into this primitive, so a missing value cannot
     * be held here, which fits the non-optional declaration at index 1.
     */
    final boolean didSucceed;

    final @Nullable String customerInternalReference;

    final @Nullable String userReference;

    /**
     * Declared as CustomType.URL in the response fields but held as String; Mapper casts the
     * readCustomType result to String, so the adapter in use must produce a String for these three
     * fields.
     */
    final @Nullable String callbackUrl;

    final @Nullable String successUrl;

    final @Nullable String errorUrl;

    final @Nullable String eventId;

    /**
     * Null and an empty list are different values here: equals tells them apart, and hashCode
     * mixes in 0 for null but 1 for an empty java.util list.
     */
    final @Nullable List<InputError> inputErrors;

    /**
     * Filled lazily by toString; fields are final, so if two threads race, both compute the same
     * text.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Written after $hashCode, and both are volatile, so a thread that reads true here also sees
     * the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public IxrerexScanPrepare(@NotNull String __typename, boolean didSucceed, @Nullable String customerInternalReference,
        @Nullable String userReference, @Nullable String callbackUrl, @Nullable String successUrl,
        @Nullable String errorUrl, @Nullable String eventId, @Nullable List<InputError> inputErrors) {
      // __typename is the only field checked for null; the other seven are stored as given,
      // including the list reference, which is not copied.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.didSucceed = didSucceed;
      this.customerInternalReference = customerInternalReference;
      this.userReference = userReference;
      this.callbackUrl = callbackUrl;
      this.successUrl = successUrl;
      this.errorUrl = errorUrl;
      this.eventId = eventId;
      this.inputErrors = inputErrors;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean didSucceed() {
      return this.didSucceed;
    }

    public @Nullable String customerInternalReference() {
      return this.customerInternalReference;
    }

    public @Nullable String userReference() {
      return this.userReference;
    }

    public @Nullable String callbackUrl() {
      return this.callbackUrl;
    }

    public @Nullable String successUrl() {
      return this.successUrl;
    }

    public @Nullable String errorUrl() {
      return this.errorUrl;
    }

    public @Nullable String eventId() {
      return this.eventId;
    }

    /**
     * Errors associated with input
     */
    public @Nullable List<InputError> inputErrors() {
      return this.inputErrors;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in the same index order that Mapper reads them.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], didSucceed);
          writer.writeString($responseFields[2], customerInternalReference);
          writer.writeString($responseFields[3], userReference);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], callbackUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], successUrl);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], errorUrl);
          writer.writeString($responseFields[7], eventId);
          writer.writeList($responseFields[8], inputErrors, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Each element is cast to InputError and serialized by that element's own
              // marshaller.
              for (Object item : items) {
                listItemWriter.writeObject(((InputError) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built once from the final fields and reused; the inputErrors part shows the list's
      // toString as it was at the first call.
      if ($toString == null) {
        $toString = "IxrerexScanPrepare{"
          + "__typename=" + __typename + ", "
          + "didSucceed=" + didSucceed + ", "
          + "customerInternalReference=" + customerInternalReference + ", "
          + "userReference=" + userReference + ", "
          + "callbackUrl=" + callbackUrl + ", "
          + "successUrl=" + successUrl + ", "
          + "errorUrl=" + errorUrl + ", "
          + "eventId=" + eventId + ", "
          + "inputErrors=" + inputErrors
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof IxrerexScanPrepare) {
        IxrerexScanPrepare that = (IxrerexScanPrepare) o;
        // __typename is compared with equals directly because the constructor never lets it be
        // null; the other seven fields use a null-aware comparison.
        return this.__typename.equals(that.__typename)
         && this.didSucceed == that.didSucceed
         && ((this.customerInternalReference == null) ? (that.customerInternalReference == null) : this.customerInternalReference.equals(that.customerInternalReference))
         && ((this.userReference == null) ? (that.userReference == null) : this.userReference.equals(that.userReference))
         && ((this.callbackUrl == null) ? (that.callbackUrl == null) : this.callbackUrl.equals(that.callbackUrl))
         && ((this.successUrl == null) ? (that.successUrl == null) : this.successUrl.equals(that.successUrl))
         && ((this.errorUrl == null) ? (that.errorUrl == null) : this.errorUrl.equals(that.errorUrl))
         && ((this.eventId == null) ? (that.eventId == null) : this.eventId.equals(that.eventId))
         && ((this.inputErrors == null) ? (that.inputErrors == null) : this.inputErrors.equals(that.inputErrors));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        // Each field multiplies h by 1000003 and then XORs in the field's hash, with null
        // contributing 0. For a Data with a null ixrerexScanPrepare, h = 1 * 1000003 ^ 0 = 1000003.
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // Boolean.hashCode is 1231 for true and 1237 for false, so didSucceed always changes the
        // hash.
        h ^= Boolean.valueOf(didSucceed).hashCode();
        h *= 1000003;
        h ^= (customerInternalReference == null) ? 0 : customerInternalReference.hashCode();
        h *= 1000003;
        h ^= (userReference == null) ? 0 : userReference.hashCode();
        h *= 1000003;
        h ^= (callbackUrl == null) ? 0 : callbackUrl.hashCode();
        h *= 1000003;
        h ^= (successUrl == null) ? 0 : successUrl.hashCode();
        h *= 1000003;
        h ^= (errorUrl == null) ? 0 : errorUrl.hashCode();
        h *= 1000003;
        h ^= (eventId == null) ? 0 : eventId.hashCode();
        h *= 1000003;
        h ^= (inputErrors == null) ? 0 : inputErrors.hashCode();
        // The int products wrap on overflow; the hash only has to agree with equals, which it does
        // because both use the same nine fields.
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<IxrerexScanPrepare> {
      /**
       * One InputError.Mapper is created per Mapper and reused for every inputErrors element.
       */
      final InputError.Mapper inputErrorFieldMapper = new InputError.Mapper();

      @Override
      public IxrerexScanPrepare map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final boolean didSucceed = reader.readBoolean($responseFields[1]);
        final String customerInternalReference = reader.readString($responseFields[2]);
        final String userReference = reader.readString($responseFields[3]);
        // The cast assumes the URL adapter yields a String, as noted on the callbackUrl field; the
        // same holds for the next two reads.
        final String callbackUrl = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final String successUrl = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final String errorUrl = (String) reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final String eventId = reader.readString($responseFields[7]);
        // Each list item is read as a nested object and handed to the shared
        // inputErrorFieldMapper.
        final List<InputError> inputErrors = reader.readList($responseFields[8], new ResponseReader.ListReader<InputError>() {
          @Override
          public InputError read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<InputError>() {
              @Override
              public InputError read(ResponseReader reader) {
                return inputErrorFieldMapper.map(reader);
              }
            });
          }
        });
        // A reply without __typename ends here, because the constructor's null check throws.
        return new IxrerexScanPrepare(__typename, didSucceed, customerInternalReference, userReference, callbackUrl, successUrl, errorUrl, eventId, inputErrors);
      }
    }
  }

  /**
   * Errors with input provided to mutation
   */
  public static class InputError {
    /**
     * Positional like IxrerexScanPrepare's array: marshal and map use indices 0 to 3.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("message", "message", null, true, Collections.emptyList()),
      ResponseField.forList("path", "path", null, true, Collections.emptyList()),
      ResponseField.forString("code", "code", null, true, Collections.emptyList())
    };

    /**
     * The only field checked for null in the constructor, which is why equals and hashCode call
     * its methods directly.
     */
    final @NotNull String __typename;

    final @Nullable String message;

    /**
     * A list of strings read item by item in Mapper; null and an empty list compare and hash
     * differently.
     */
    final @Nullable List<String> path;

    final @Nullable String code;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public InputError(@NotNull String __typename, @Nullable String message, @Nullable List<String> path,
        @Nullable String code) {
      // message, path and code are stored as given; path is kept as the caller's list, not copied.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.message = message;
      this.path = path;
      this.code = code;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * The error message
     */
    public @Nullable String message() {
      return this.message;
    }

    public @Nullable List<String> path() {
      return this.path;
    }

    public @Nullable String code() {
      return this.code;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], message);
          // Each path element is cast to String before writing, so the list must hold only
          // strings.
          writer.writeList($responseFields[2], path, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeString((String) item);
              }
            }
          });
          // Writes index 3 last, matching the order in which Mapper reads it.
          writer.writeString($responseFields[3], code);
        }
      };
    }

    @Override
    public String toString() {
      // Computed on the first call and reused; because the fields are final, a race between
      // threads only repeats the same work.
      if ($toString == null) {
        $toString = "InputError{"
          + "__typename=" + __typename + ", "
          + "message=" + message + ", "
          + "path=" + path + ", "
          + "code=" + code
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof InputError) {
        InputError that = (InputError) o;
        // Compares all four fields; message, path and code go through a null-aware comparison,
        // __typename does not need one.
        return this.__typename.equals(that.__typename)
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message))
         && ((this.path == null) ? (that.path == null) : this.path.equals(that.path))
         && ((this.code == null) ? (that.code == null) : this.code.equals(that.code));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // The same multiply-then-XOR scheme as IxrerexScanPrepare over four fields; with message,
        // path and code all null, h is 1 multiplied by 1000003 four times with only __typename's
        // hash XORed in after the first step.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        h *= 1000003;
        h ^= (path == null) ? 0 : path.hashCode();
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds no state, so one instance can serve every element of an inputErrors list.
     */
    public static final class Mapper implements ResponseFieldMapper<InputError> {
      @Override
      public InputError map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String message = reader.readString($responseFields[1]);
        // Reads each path element as a plain string; no custom adapter is involved.
        final List<String> path = reader.readList($responseFields[2], new ResponseReader.ListReader<String>() {
          @Override
          public String read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readString();
          }
        });
        final String code = reader.readString($responseFields[3]);
        return new InputError(__typename, message, path, code);
      }
    }
  }

  /**
   * Root of the reply: it holds the single ixrerexScanPrepare field and is the type that parse and
   * responseFieldMapper produce.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument map binds the field's input argument to a variable reference, kind Variable
     * with variableName payload, mirroring ixrerexScanPrepare(input: $payload) in QUERY_DOCUMENT;
     * renaming the variable means changing it here, in Variables and in the query text.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("ixrerexScanPrepare", "ixrerexScanPrepare", new UnmodifiableMapBuilder<String, Object>(1)
        .put("input", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "payload")
        .build())
      .build(), true, Collections.emptyList())
    };

    /**
     * Null when the reply carries no object for the field; callers must check before reading
     * didSucceed or the errors.
     */
    final @Nullable IxrerexScanPrepare ixrerexScanPrepare;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable IxrerexScanPrepare ixrerexScanPrepare) {
      // No null check, because the field is declared nullable at index 0.
      this.ixrerexScanPrepare = ixrerexScanPrepare;
    }

    public @Nullable IxrerexScanPrepare ixrerexScanPrepare() {
      return this.ixrerexScanPrepare;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null ixrerexScanPrepare is written as an explicit null object, matching the nullable
          // field at index 0.
          writer.writeObject($responseFields[0], ixrerexScanPrepare != null ? ixrerexScanPrepare.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Cached like the nested classes; the nested object's own cached toString is reused inside
        // it.
        $toString = "Data{"
          + "ixrerexScanPrepare=" + ixrerexScanPrepare
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Two Data objects with null ixrerexScanPrepare are equal; otherwise equality is delegated
        // to IxrerexScanPrepare.equals.
        return ((this.ixrerexScanPrepare == null) ? (that.ixrerexScanPrepare == null) : this.ixrerexScanPrepare.equals(that.ixrerexScanPrepare));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For a non-null field, h becomes 1000003 XOR the nested object's memoized hash.
        h ^= (ixrerexScanPrepare == null) ? 0 : ixrerexScanPrepare.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for the one nested object it reads.
       */
      final IxrerexScanPrepare.Mapper ixrerexScanPrepareFieldMapper = new IxrerexScanPrepare.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The field is nullable, so ixrerexScanPrepare may be null even when the mutation returns.
        final IxrerexScanPrepare ixrerexScanPrepare = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<IxrerexScanPrepare>() {
          @Override
          public IxrerexScanPrepare read(ResponseReader reader) {
            // Runs only when the reader finds an object for the field, handing it to the nested
            // mapper.
            return ixrerexScanPrepareFieldMapper.map(reader);
          }
        });
        return new Data(ixrerexScanPrepare);
      }
    }
  }

  /**
   * Mutable helper that collects the payload before building the mutation.
   */
  public static final class Builder {
    private @NotNull IxrerexScanPrepareInput payload;

    Builder() {
    }

    /**
     * May be called more than once; the last value wins, and null is accepted here and only
     * rejected by build().
     */
    public Builder payload(@NotNull IxrerexScanPrepareInput payload) {
      this.payload = payload;
      return this;
    }

    public GqlPrepareIxrerexScanMutation build() {
      // Checks the payload before the constructor repeats the same check; each call creates a new
      // mutation that shares the same input object.
      Utils.checkNotNull(payload, "payload == null");
      return new GqlPrepareIxrerexScanMutation(payload);
    }
  }
}
