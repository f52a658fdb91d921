/*
 * Defines the GqlLogout mutation, which takes no arguments and selects only the __typename of the
 * logout result. The outer class gives an Apollo client its document, id, name and
 * EMPTY_VARIABLES. A response is parsed top-down: Data.Mapper reads the optional logout object and
 * hands it to Logout.Mapper. Going the other way, Data's marshaller calls Logout's marshaller, and
 * each writes the fields of its own $responseFields array in array order.
 */
package com.zalmeza.sales.privateGQL;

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
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.response.ScalarTypeAdapters;

import java.io.IOException;
import java.util.Collections;

import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class GqlLogoutMutation implements Mutation<GqlLogoutMutation.Data, GqlLogoutMutation.Data, Operation.Variables> {
  /**
   * Paired with QUERY_DOCUMENT and returned by operationId(); change both together.
   */
  public static final String OPERATION_ID = "8fff08bf6613feeccecd1f83153d02d31946c6018f61add8c8963f6c58bdd83a";

  /**
   * Sent as the operation text; a selection added here is ignored on read until Logout gets a
   * matching field, array entry and mapper step.
   */
  public static final String QUERY_DOCUMENT = "mutation GqlLogout {\n"
      + "  logout {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GqlLogout";
    }
  };

  private final Operation.Variables variables;

  /**
   * Every instance carries the same empty variables, since the document declares none.
   */
  public GqlLogoutMutation() {
    this.variables = Operation.EMPTY_VARIABLES;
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
  public Operation.Variables variables() {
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
    // Delegates the JSON reading to Apollo's parser, which obtains a Data.Mapper from
    // responseFieldMapper() and returns the mapped data inside a Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<Data> parse(@NotNull final BufferedSource source) throws IOException {
    // Convenience overload using the default scalar adapters, which cover the String-only
    // selection here.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Data implements Operation.Data {
    /**
     * Optional object field (true flag): a JSON null for logout maps to Data with logout()
     * returning null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("logout", "logout", null, true, Collections.emptyList())
    };

    final @Nullable Logout logout;

    public Data(@Nullable Logout logout) {
      this.logout = logout;
    }

    public @Nullable Logout logout() {
      return this.logout;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null for an absent logout instead of dereferencing it.
          writer.writeObject($responseFields[0], logout != null ? logout.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One Logout.Mapper per Data.Mapper, reused on every call.
       */
      final Logout.Mapper logoutFieldMapper = new Logout.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The inner reader runs only when logout is a non-null object.
        final Logout logout = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Logout>() {
          @Override
          public Logout read(ResponseReader reader) {
            return logoutFieldMapper.map(reader);
          }
        });
        return new Data(logout);
      }
    }
  }

  public static class Logout {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    final @NotNull String __typename;

    public Logout(@NotNull String __typename) {
      // Rejects a null __typename with a NullPointerException, so every Logout instance has one.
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

    public static final class Mapper implements ResponseFieldMapper<Logout> {
      @Override
      public Logout map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new Logout(__typename);
      }
    }
  }

  /**
   * Stateless; build() is equivalent to calling the public constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public GqlLogoutMutation build() {
      return new GqlLogoutMutation();
    }
  }
}
