/*
 * Defines the AllBusinesses GraphQL query, which takes no variables and selects only the
 * __typename of the businesses object. The outer class gives an Apollo client the document text,
 * id, name and empty variables. parse() sends the response stream through
 * SimpleOperationResponseParser, which gets a Data.Mapper from responseFieldMapper(). That mapper
 * hands the nested object to Businesses.Mapper. Each class keeps a static $responseFields array
 * that its Mapper reads and its marshaller writes by index, so array order, reads and writes must
 * stay aligned.
 */
package com.zalmeza.sales.privateGQL;

import com.apollographql.apollo.api.Query;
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
public final class AllBusinessesQuery implements Query<AllBusinessesQuery.Data, AllBusinessesQuery.Data, Operation.Variables> {
  /**
   * Identifier returned by operationId() for this exact document text; keep it paired with
   * QUERY_DOCUMENT whenever the selection changes.
   */
  public static final String OPERATION_ID = "04f63ae5d833827ac1bfa6e390bb5d668a2be88a69f4652773b616c836da75df";

  /**
   * Only fields also listed in a $responseFields array are read back, so a field added here needs
   * a matching entry and mapper step below.
   */
  public static final String QUERY_DOCUMENT = "query AllBusinesses {\n"
      + "  businesses {\n"
      + "    __typename\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AllBusinesses";
    }
  };

  private final Operation.Variables variables;

  /**
   * The operation takes no arguments, so the shared EMPTY_VARIABLES instance serves every query
   * object.
   */
  public AllBusinessesQuery() {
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
    // Reads the JSON response through the mapper from responseFieldMapper(), converting scalar
    // values with the given adapters, and wraps the result in a Response.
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

  public static class Data implements Operation.Data {
    /**
     * The true flag marks businesses as optional, so a JSON null there gives Data with a null
     * field rather than a parse failure.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("businesses", "businesses", null, true, Collections.emptyList())
    };

    final @Nullable Businesses businesses;

    public Data(@Nullable Businesses businesses) {
      this.businesses = businesses;
    }

    public @Nullable Businesses businesses() {
      return this.businesses;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null child is written as a null object; calling marshaller() on it would throw.
          writer.writeObject($responseFields[0], businesses != null ? businesses.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused by every map call on it.
       */
      final Businesses.Mapper businessesFieldMapper = new Businesses.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the inner reader only for a non-null object and returns null otherwise,
        // so Businesses.Mapper never sees a null field.
        final Businesses businesses = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Businesses>() {
          @Override
          public Businesses read(ResponseReader reader) {
            return businessesFieldMapper.map(reader);
          }
        });
        return new Data(businesses);
      }
    }
  }

  public static class Businesses {
    /**
     * Unlike the parent field, __typename is flagged non-optional (false), which the constructor
     * enforces.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList())
    };

    final @NotNull String __typename;

    public Businesses(@NotNull String __typename) {
      // A missing __typename raises a NullPointerException with this message, failing the whole
      // parse instead of producing a partial object.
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

    public static final class Mapper implements ResponseFieldMapper<Businesses> {
      @Override
      public Businesses map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        return new Businesses(__typename);
      }
    }
  }

  /**
   * Holds no state; build() simply calls the no-argument constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public AllBusinessesQuery build() {
      return new AllBusinessesQuery();
    }
  }
}
