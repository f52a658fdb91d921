/*
 * Defines the GQLRegistrationTokenDelete mutation, which sends one required
 * RegistrationTokenDeleteInput as the $input variable and reads back only the __typename of the
 * registrationTokenDelete result. The input is checked and wrapped in a Variables object at
 * construction, either directly or through Builder. Apollo reaches it via variables(), which
 * exposes valueMap() and marshaller(). On the way back, parse() runs Data.Mapper and then
 * RegistrationTokenDelete.Mapper over the JSON, and each marshaller writes the same fields in
 * $responseFields order.
 */
package com.zalmeza.sales.reefGQL;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.response.ScalarTypeAdapters;
import com.zalmeza.sales.reefGQL.type.RegistrationTokenDeleteInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class GQLRegistrationTokenDeleteMutation implements Mutation<GQLRegistrationTokenDeleteMutation.Data, GQLRegistrationTokenDeleteMutation.Data, GQLRegistrationTokenDeleteMutation.Variables> {
  /**
   * Identifier returned by operationId(), kept in step with QUERY_DOCUMENT.
   */
  public static final String OPERATION_ID = "1238956c7edc988aa1e3b488dce8f8e6e3ee751bb229b73e1a90d8c6b21cb270";

  /**
   * The ! makes $input mandatory, which is why both the constructor and Builder.build() reject
   * null.
   */
  public static final String QUERY_DOCUMENT = "mutation GQLRegistrationTokenDelete($input: RegistrationTokenDeleteInput!) {\n"
      + "  registrationTokenDelete(input: $input) {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GQLRegistrationTokenDelete";
    }
  };

  private final GQLRegistrationTokenDeleteMutation.Variables variables;

  public GQLRegistrationTokenDeleteMutation(@NotNull RegistrationTokenDeleteInput input) {
    // Fails fast with a NullPointerException, so no operation object exists without its input.
    Utils.checkNotNull(input, "input == null");
    variables = new Variables(input);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public GQLRegistrationTokenDeleteMutation.Variables variables() {
    return variables;
  }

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
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Immutable holder for the single input variable; the constructor is package-private, so
   * instances come from the enclosing mutation.
   */
  public static final class Variables extends Operation.Variables {
    private final RegistrationTokenDeleteInput input;

    /**
     * LinkedHashMap keeps variable names in insertion order; marked transient so Java
     * serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull RegistrationTokenDeleteInput input) {
      this.input = input;
      // The key must match the variable name $input in QUERY_DOCUMENT and the variableName in
      // Data's argument map.
      this.valueMap.put("input", input);
    }

    public RegistrationTokenDeleteInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Callers get a read-only view, so the name-to-value map cannot be changed after
      // construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The input object's fields are written by its own marshaller under the key input.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The argument map says registrationTokenDelete takes its input argument from the variable
     * named input (kind Variable) rather than a literal; the true flag lets the result be null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("registrationTokenDelete", "registrationTokenDelete", new UnmodifiableMapBuilder<String, Object>(1)
      .put("input", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "input")
      .build())
    .build(), true, Collections.emptyList())
    };

    final @Nullable RegistrationTokenDelete registrationTokenDelete;

    public Data(@Nullable RegistrationTokenDelete registrationTokenDelete) {
      this.registrationTokenDelete = registrationTokenDelete;
    }

    public @Nullable RegistrationTokenDelete registrationTokenDelete() {
      return this.registrationTokenDelete;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes a null object when there is no result.
          writer.writeObject($responseFields[0], registrationTokenDelete != null ? registrationTokenDelete.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Kept for the life of this Data.Mapper and reused on each map call.
       */
      final RegistrationTokenDelete.Mapper registrationTokenDeleteFieldMapper = new RegistrationTokenDelete.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // A null result skips the inner reader and leaves registrationTokenDelete null.
        final RegistrationTokenDelete registrationTokenDelete = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RegistrationTokenDelete>() {
          @Override
          public RegistrationTokenDelete read(ResponseReader reader) {
            return registrationTokenDeleteFieldMapper.map(reader);
          }
        });
        return new Data(registrationTokenDelete);
      }
    }
  }

  public static class RegistrationTokenDelete {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    final @NotNull String __typename;

    public RegistrationTokenDelete(@NotNull String __typename) {
      // A response lacking __typename here fails with a NullPointerException.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<RegistrationTokenDelete> {
      @Override
      public RegistrationTokenDelete map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new RegistrationTokenDelete(__typename);
      }
    }
  }

  public static final class Builder {
    /**
     * Null until input(...) is called; build() checks it.
     */
    private @NotNull RegistrationTokenDeleteInput input;

    Builder() {
    }

    /**
     * Returns this so the call can be chained before build().
     */
    public Builder input(@NotNull RegistrationTokenDeleteInput input) {
      this.input = input;
      return this;
    }

    public GQLRegistrationTokenDeleteMutation build() {
      // Calling build() without input(...) throws a NullPointerException here, before the
      // constructor's own check.
      Utils.checkNotNull(input, "input == null");
      return new GQLRegistrationTokenDeleteMutation(input);
    }
  }
}
