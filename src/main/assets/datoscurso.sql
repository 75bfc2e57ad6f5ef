INSERT INTO cursos (cod, curso, nota) VALUES ('0', 0, 0);
INSERT INTO cursos (cod, curso, nota) VALUES ('1', 1, 0);
INSERT INTO cursos (cod, curso, nota) VALUES ('2', 2, 0);
INSERT INTO cursos (cod, curso, nota) VALUES ('3', 3, 0);
INSERT INTO cursos (cod, curso, nota) VALUES ('4', 4, 0);
INSERT INTO cursos (cod, curso, nota) VALUES ('5', 5, 0);
