/*
 * Defines the User GraphQL query, which takes no variables and reads the user's id plus a list of
 * emails, each with a default flag and an email string. Parsing runs Data.Mapper, then User.Mapper
 * for id and the emails list, then Email.Mapper once per list element; marshallers walk the same
 * tree back out. Each class's $responseFields array is indexed by position in both its Mapper and
 * its marshaller, so entries, reads and writes must keep one order. Only __typename and id are
 * required; user, emails and both email fields may be null.
 */
package com.zalmeza.sales.privateGQL;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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
import java.util.List;

import okio.BufferedSource;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("all")
public final class UserQuery implements Query<UserQuery.Data, UserQuery.Data, Operation.Variables> {
  /**
   * Returned by operationId() and tied to this exact document text; update both together.
   */
  public static final String OPERATION_ID = "1fe56d7e7fed8d786ca19f170a03926ccb11289b079d749f761305434341bc02";

  /**
   * Every field named here has a matching $responseFields entry in Data, User or Email; that
   * correspondence is what lets the mappers read the response.
   */
  public static final String QUERY_DOCUMENT = "query User {\n"
      + "  user {\n"
      + "    __typename\n"
      + "    id\n"
      + "    emails {\n"
      + "      __typename\n"
      + "      default\n"
      + "      email\n"
      + "    }\n"
      + "  }\n"
      + "}";

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "User";
    }
  };

  private final Operation.Variables variables;

  /**
   * No arguments are declared, so the shared EMPTY_VARIABLES object is used.
   */
  public UserQuery() {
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
    // Apollo's parser reads the JSON body, maps the data part via the mapper from
    // responseFieldMapper(), and wraps it in a Response.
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
     * The true flag makes user optional; a JSON null yields Data whose user() returns null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("user", "user", null, true, Collections.emptyList())
    };

    final @Nullable User user;

    public Data(@Nullable User user) {
      this.user = user;
    }

    public @Nullable User user() {
      return this.user;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null user is written as a null object rather than calling its marshaller.
          writer.writeObject($responseFields[0], user != null ? user.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused across map calls of this Data.Mapper, along with the Email.Mapper it holds.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Skipped (returns null) when user is null; otherwise User.Mapper reads the nested object.
        final User user = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        return new Data(user);
      }
    }
  }

  public static class User {
    /**
     * Indices 0 and 1 are required strings and index 2 is an optional list; the Mapper and
     * marshaller below use exactly these indices.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forString("id", "id", null, false, Collections.emptyList()),
      ResponseField.forList("emails", "emails", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    final @NotNull String id;

    final @Nullable List<Email> emails;

    /**
     * Only __typename and id are null-checked, each throwing a NullPointerException with its
     * message; emails may be null, meaning the list itself was null in the response.
     */
    public User(@NotNull String __typename, @NotNull String id, @Nullable List<Email> emails) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.id = Utils.checkNotNull(id, "id == null");
      this.emails = emails;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String id() {
      return this.id;
    }

    public @Nullable List<Email> emails() {
      return this.emails;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], id);
          // The ListWriter receives the emails list and writes each element as a nested object
          // through that Email's own marshaller.
          writer.writeList($responseFields[2], emails, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // Items arrive as raw Objects, so each is cast back to Email before marshalling.
              for (Object item : items) {
                listItemWriter.writeObject(((Email) item).marshaller());
              }
            }
          });
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      /**
       * A single Email.Mapper serves every element of every list this mapper reads.
       */
      final Email.Mapper emailFieldMapper = new Email.Mapper();

      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String id = reader.readString($responseFields[1]);
        // readList returns null for a null emails value; otherwise the ListReader runs once per
        // element, so a two-element array yields a List of two Email objects in the same order.
        final List<Email> emails = reader.readList($responseFields[2], new ResponseReader.ListReader<Email>() {
          @Override
          public Email read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<Email>() {
              @Override
              public Email read(ResponseReader reader) {
                return emailFieldMapper.map(reader);
              }
            });
          }
        });
        return new User(__typename, id, emails);
      }
    }
  }

  public static class Email {
    /**
     * The response keys stay __typename, default and email; only __typename is required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
      ResponseField.forBoolean("default", "default", null, true, Collections.emptyList()),
      ResponseField.forString("email", "email", null, true, Collections.emptyList())
    };

    final @NotNull String __typename;

    /**
     * Named default_ because default is a reserved word in Java; the JSON key remains default as
     * declared in $responseFields[1].
     */
    final @Nullable Boolean default_;

    final @Nullable String email;

    public Email(@NotNull String __typename, @Nullable Boolean default_, @Nullable String email) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.default_ = default_;
      this.email = email;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Boolean default_() {
      return this.default_;
    }

    public @Nullable String email() {
      return this.email;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], default_);
          writer.writeString($responseFields[2], email);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Email> {
      @Override
      public Email map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Returns a boxed Boolean, null when the response has null for default.
        final Boolean default_ = reader.readBoolean($responseFields[1]);
        final String email = reader.readString($responseFields[2]);
        return new Email(__typename, default_, email);
      }
    }
  }

  /**
   * No state to set; build() just calls the constructor.
   */
  public static final class Builder {
    Builder() {
    }

    public UserQuery build() {
      return new UserQuery();
    }
  }
}
