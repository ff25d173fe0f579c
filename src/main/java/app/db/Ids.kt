package app.db

/** The id of a user (the token's subject), as the tables store it. */
typealias UserId = String

/** The id of a drive. */
typealias DriveId = String

/** The id of a level. */
typealias LevelId = String

/** The id of a tour. */
typealias TourId = String
