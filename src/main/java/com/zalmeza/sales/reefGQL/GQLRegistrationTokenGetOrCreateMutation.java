/*
 * Defines the GQLRegistrationTokenGetOrCreate mutation: it sends one required
 * RegistrationTokenGetOrCreateInput as $input and reads back the result's userDevice with its
 * registrationToken. Construction, directly or through Builder, checks the input and stores it in
 * Variables, which exposes it by name in valueMap() and writes it through marshaller(). Parsing
 * goes three levels deep. Data.Mapper reads the result object, RegistrationTokenGetOrCreate.Mapper
 * reads __typename and the optional userDevice, and UserDevice.Mapper reads its two strings. Every
 * level's Mapper and marshaller index the same $responseFields array, so their order must stay
 * aligned.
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
import com.zalmeza.sales.reefGQL.type.RegistrationTokenGetOrCreateInput;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class GQLRegistrationTokenGetOrCreateMutation implements Mutation<GQLRegistrationTokenGetOrCreateMutation.Data, GQLRegistrationTokenGetOrCreateMutation.Data, GQLRegistrationTokenGetOrCreateMutation.Variables> {
  /**
   * Paired with QUERY_DOCUMENT as the value of operationId(); change them together.
   */
  public static final String OPERATION_ID = "a459171d17712d5feb327224afccb63e465b108857ec013eb782392a2a1770c8";

  /**
   * Nested selection: each object level includes its own __typename, matching index 0 of the
   * corresponding $responseFields array.
   */
  public static final String QUERY_DOCUMENT = "mutation GQLRegistrationTokenGetOrCreate($input: RegistrationTokenGetOrCreateInput!) {\n"
      + "  registrationTokenGetOrCreate(input: $input) {\n"
      + "    __typename\n"
      + "    userDevice {\n"
      + "      __typename\n"
      + "      registrationToken\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GQLRegistrationTokenGetOrCreate";
    }
  };

  private final GQLRegistrationTokenGetOrCreateMutation.Variables variables;

  public GQLRegistrationTokenGetOrCreateMutation(@NotNull RegistrationTokenGetOrCreateInput input) {
    // Because $input is declared with !, a null input is refused here with a NullPointerException.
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

  /**
   * Data serves as both type parameters, so nothing is converted.
   */
  @Override
  public Data wrapData(Data data) {
    return data;
  }

  @Override
  public GQLRegistrationTokenGetOrCreateMutation.Variables variables() {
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
    // The JSON body is read by Apollo's parser using the mapper from responseFieldMapper(); the
    // result comes back inside a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull final BufferedSource source) throws IOException {
    // Uses the default scalar adapters, enough for the String-only fields selected.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the one input variable; it can only be constructed inside this package, here by the
   * mutation's constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final RegistrationTokenGetOrCreateInput input;

    /**
     * Insertion-ordered and transient, so it is left out of Java serialization of Variables.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull RegistrationTokenGetOrCreateInput input) {
      this.input = input;
      // Stored under input, the same name QUERY_DOCUMENT declares and Data's argument map refers
      // to.
      this.valueMap.put("input", input);
    }

    public RegistrationTokenGetOrCreateInput input() {
      return input;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wrapped read-only so callers cannot add or replace variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Delegates to the input type's marshaller to write its fields under input.
          writer.writeObject("input", input.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * registrationTokenGetOrCreate is nullable (true), and its input argument refers to the
     * variable named input, marked kind Variable so it is taken from variables() rather than as a
     * literal value.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("registrationTokenGetOrCreate", "registrationTokenGetOrCreate", new UnmodifiableMapBuilder<String, Object>(1)
      .put("input", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "input")
      .build())
    .build(), true, Collections.emptyList())
    };

    final @Nullable RegistrationTokenGetOrCreate registrationTokenGetOrCreate;

    public Data(@Nullable RegistrationTokenGetOrCreate registrationTokenGetOrCreate) {
      this.registrationTokenGetOrCreate = registrationTokenGetOrCreate;
    }

    public @Nullable RegistrationTokenGetOrCreate registrationTokenGetOrCreate() {
      return this.registrationTokenGetOrCreate;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // No marshaller call for a null result; a null object is written instead.
          writer.writeObject($responseFields[0], registrationTokenGetOrCreate != null ? registrationTokenGetOrCreate.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final RegistrationTokenGetOrCreate.Mapper registrationTokenGetOrCreateFieldMapper = new RegistrationTokenGetOrCreate.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The object reader is invoked only for a non-null result.
        final RegistrationTokenGetOrCreate registrationTokenGetOrCreate = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<RegistrationTokenGetOrCreate>() {
          @Override
          public RegistrationTokenGetOrCreate read(ResponseReader reader) {
            return registrationTokenGetOrCreateFieldMapper.map(reader);
          }
        });
        return new Data(registrationTokenGetOrCreate);
      }
    }
  }

  public static class RegistrationTokenGetOrCreate {
    /**
     * Index 0 is required and index 1 is a nullable nested object; map() and marshal() both rely
     * on this order.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forObject("userDevice", "userDevice", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @Nullable UserDevice userDevice;

    public RegistrationTokenGetOrCreate(@NotNull String __typename, @Nullable UserDevice userDevice) {
      // Enforces the required __typename; a null userDevice is allowed.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.userDevice = userDevice;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable UserDevice userDevice() {
      return this.userDevice;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null rather than calling marshaller() on a missing device.
          writer.writeObject($responseFields[1], userDevice != null ? userDevice.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<RegistrationTokenGetOrCreate> {
      /**
       * One UserDevice.Mapper per parent mapper, shared across calls.
       */
      final UserDevice.Mapper userDeviceFieldMapper = new UserDevice.Mapper();

      @Override
      public RegistrationTokenGetOrCreate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // For example, userDevice: null in the JSON leaves userDevice null without invoking
        // UserDevice.Mapper, while an object there runs it once.
        final UserDevice userDevice = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserDevice>() {
          @Override
          public UserDevice read(ResponseReader reader) {
            return userDeviceFieldMapper.map(reader);
          }
        });
        return new RegistrationTokenGetOrCreate(__typename, userDevice);
      }
    }
  }

  public static class UserDevice {
    /**
     * registrationToken (index 1) is optional, so a result may carry a device with no token.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
    ResponseField.forString("registrationToken", "registrationToken", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @Nullable String registrationToken;

    public UserDevice(@NotNull String __typename, @Nullable String registrationToken) {
      // Only __typename is checked; registrationToken may be null, as its optional flag allows.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.registrationToken = registrationToken;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable String registrationToken() {
      return this.registrationToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null token is written as a JSON null.
          writer.writeString($responseFields[1], registrationToken);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UserDevice> {
      @Override
      public UserDevice map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readString returns null when the token is null in the response.
        final String registrationToken = reader.readString($responseFields[1]);
        return new UserDevice(__typename, registrationToken);
      }
    }
  }

  public static final class Builder {
    /**
     * Stays null until input(...) is called.
     */
    private @NotNull RegistrationTokenGetOrCreateInput input;

    Builder() {
    }

    public Builder input(@NotNull RegistrationTokenGetOrCreateInput input) {
      this.input = input;
      // Returns the builder for chaining.
      return this;
    }

    public GQLRegistrationTokenGetOrCreateMutation build() {
      // A missing input fails here with a NullPointerException carrying this message.
      Utils.checkNotNull(input, "input == null");
      return new GQLRegistrationTokenGetOrCreateMutation(input);
    }
  }
}
