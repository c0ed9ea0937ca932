{"1":[{"title":"Eid Mubarak","detail":"Greetings to all the visitors of the holy shrines.","type":"1"},
{"title":"Majlis tonight","detail":"Majlis-e-Aza after Isha prayers.","type":"2"},
{"title":"Weather alert","detail":"Heavy rain expected around the shrines tonight.","type":"3"},
{"title":"Live now","detail":"Watch the live stream from the holy shrines.","type":"4"}]}
